/*
 * Demo screen that drives the offline game SDK through its login, payment, order recheck,
 * real-name authentication and exit calls. onCreate resolves the layout and buttons by resource
 * name, wires every button to onClick, builds the local order store, gets the SDK api and
 * registers the init and login listeners. onClick compares the clicked view's id with each
 * name-resolved id and runs the matching SDK call or opens another screen. Pay and supply share
 * the order store: pay records an order id before calling the SDK and removes it when a purchase
 * result arrives, and supply re-submits every id still recorded and removes it once the check
 * reports back. Permission results are passed on to the SDK.
 */
package gemstone.offline.proxy.ori.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.gemstone.sdk.offline.GemCheckOrder;
import com.android.gemstone.sdk.offline.GemLoginInfo;
import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.GemOfflineApi;
import com.android.gemstone.sdk.offline.GemOfflinePayment;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemRoleInfo;
import com.android.gemstone.sdk.offline.IAuthenticateListener;
import com.android.gemstone.sdk.offline.ICheckOrderListener;
import com.android.gemstone.sdk.offline.IExitGameListener;
import com.android.gemstone.sdk.offline.IInitListener;
import com.android.gemstone.sdk.offline.ILoginListener;
import com.android.gemstone.sdk.offline.IPurchaseListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.utils.GemLog;

import java.util.Map;

public class MainActivity extends Activity implements  View.OnClickListener {
  private final String TAG = "OfflineDemo";

  private Button login;
  private Button logout;
  private Button pay;
  private Button supply;
  private Button analyze;
  private Button authenticate;
  private Button exit;
  private Button adBtn;

  private GemOfflineAd ad;
  private IAdInterstitialProxy interstitial;


  /*************本地订单存储************/
  private SharedPreferencesUtils sp;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resources are looked up by name at runtime instead of through R constants; getIdentifier
    // returns 0 for a name that does not exist, so renaming a layout or id in the XML breaks this
    // screen at startup.
    setContentView(getResources().getIdentifier("demo_main", "layout", getPackageName()));

    login = findViewById(getResources().getIdentifier("demo_login", "id", getPackageName()));
    logout = findViewById(getResources().getIdentifier("demo_logout", "id", getPackageName()));
    pay = findViewById(getResources().getIdentifier("demo_pay", "id", getPackageName()));
    supply = findViewById(getResources().getIdentifier("demo_supply", "id", getPackageName()));
    analyze = findViewById(getResources().getIdentifier("demo_analyze", "id", getPackageName()));
    authenticate = findViewById(getResources().getIdentifier("demo_authenticate", "id", getPackageName()));
    exit = findViewById(getResources().getIdentifier("demo_exit", "id", getPackageName()));
    adBtn = findViewById(getResources().getIdentifier("demo_ad", "id", getPackageName()));

    // All eight buttons share this activity as their listener; onClick tells them apart only by
    // view id.
    login.setOnClickListener(this);
    logout.setOnClickListener(this);
    pay.setOnClickListener(this);
    supply.setOnClickListener(this);
    analyze.setOnClickListener(this);
    authenticate.setOnClickListener(this);
    exit.setOnClickListener(this);
    adBtn.setOnClickListener(this);

    // init Util for orders
    sp = new SharedPreferencesUtils(getApplicationContext());

    // init api to get login info
    api = GemOfflineApi.getGemOfflineApi();
    // The init result is currently ignored, and login is not started automatically; it only runs
    // from the login button.
    api.initializeGameProxy(this, new IInitListener() {
      @Override
      public void initResult(GemOfflineResultCode code) {
        // TODO login
        // TODO make some message toast
      }
    });

    // Registered once, apart from api.login, so the result of every later login started from the
    // button arrives here; only whether a token exists is logged, never the token itself.
    api.setLoginListener(new ILoginListener() {
      @Override
      public void loginResult(GemOfflineResultCode code, GemLoginInfo loginInfo) {
        // TODO make some message toast
        // loginInfo 可以获取用户账号等信息
        Log.e(TAG, "login result " + code);
        if (loginInfo != null) {
          Log.e(TAG, "uuid " + loginInfo.getUuid());
          Log.e(TAG, "token " + (loginInfo.getToken() != null ? "<hidden>" : "null"));
        }
      }
    });

    // set debug before init Log
    GemLog.runDebug();
    GemLog.d(TAG, "onCreate");


    // The reporter is fetched only when the SDK says the channel needs event reports; its return
    // value is not kept here.
    if (api.needReportEventToChannel()) {
      api.getChannelEventReporter();
    }
  }

  /**
   * Assigned in onCreate, and used by every onClick branch and by onRequestPermissionsResult, so
   * all of them rely on onCreate having run first.
   */
  private GemOfflineApi api;
  @Override
  public void onClick(View view) {

    // Each branch is a separate if that resolves its id by name again; resource ids are distinct,
    // so at most one branch matches a given view.
    if (view.getId() == getResources().getIdentifier("demo_login", "id", getPackageName())) {

      Log.e("mikoto", "login click");

      // 拉起登录
      api.login(this);
    }

    if (view.getId() == getResources().getIdentifier("demo_logout", "id", getPackageName())) {

      Log.e("mikoto", "logout click");
      api.logout(this);
    }

    if (view.getId() == getResources().getIdentifier("demo_pay", "id", getPackageName())) {
      Log.e("mikoto", "pay click");

      // set order id
      final String orderId = String.valueOf(System.currentTimeMillis());

      // init pay data
      GemOfflinePayment payment = new GemOfflinePayment();
      payment.setGemBillingIndex("GemOffline001");
      payment.setProductName("测试产品");
      payment.setProductDesc("测试产品");
      payment.setOrderID(orderId);
      payment.setProductID("GemOffline001"); // 内购后台需要设置产品id
      payment.setExtraParams("test001extraparams"); // 透传参数
      payment.setAmountByCent(1); // 单位 RMB分 // 内购后台需要设置价格
      payment.setCanRepeat(true);
      payment.setRate(1.0f); // 游戏内产品系数
      payment.setRealCurrencyType("CNY");
      payment.setVirtualCurrencyName("钻石");

      // init role info
      GemRoleInfo roleInfo = new GemRoleInfo();
      //TODO 可以添加角色信息

      sp.add(orderId);
      // ready for pay
      api.pay(this, payment, roleInfo, new IPurchaseListener() {
        @Override
        public void purchaseResult(GemOfflinePayment gemOfflinePayment, GemOfflineResultCode code) {
          // TODO make some message toast
          // TODO add dialog or plus
          Log.e(TAG, "purchase " + code);

          // Any of these four codes clears the record, and only success shows a toast; any other
          // result code leaves the id stored so that supply will recheck it.
          switch (code) {
            case PAY_SUCCESS:
              Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
              sp.remove(orderId);
              break;
            case PAY_FAILED:
              sp.remove(orderId);
              break;
            case PAY_FAILED_CANCEL:
              sp.remove(orderId);
              break;
            case PAY_FAILED_ERROR_PAYMENT:
              sp.remove(orderId);
              break;
          }
        }
      });
    }

    if (view.getId() == getResources().getIdentifier("demo_supply", "id", getPackageName())) {
      // Every entry has its key equal to its value, since add stores each id under itself; an
      // empty store makes this branch do nothing.
      Map<String,String> allOrder = sp.getOrders();
      for(final String orderId : allOrder.keySet()){

        Log.d("222","需要补单的订单号->" + orderId);
        // orderId is the locally stored id; checkedId is the id the SDK reports back.
        if(orderId != null && orderId.length() > 0 ){
          // One checkPayment call is made for each stored id, and the checker object it is given
          // has that id added.
          final GemCheckOrder checkOrder = GemCheckOrder.getInstances();
          checkOrder.addCheckOrderItem(orderId);
          api.checkPayment(MainActivity.this, checkOrder, new ICheckOrderListener() {
            @Override
            public void onCheckResult(String checkedId, GemOfflineResultCode gemOfflineResultCode) {
              // Failed, success and processing all fall through to the same removal: the
              // SDK-reported checkedId leaves the checker, and the captured local orderId leaves
              // the store; any other code keeps both.
              switch (gemOfflineResultCode){
                case CHECK_ORDER_FAILED:
                case CHECK_ORDER_SUCCESS:
                case CHECK_ORDER_PROCESSING:
                  checkOrder.removeCheckOrderItem(checkedId);
                  sp.remove(orderId);
                  Log.d("222","补单成功,订单号->" + orderId);
              }
            }
          });
        }

      }
    }

    if (view.getId() == getResources().getIdentifier("demo_analyze", "id", getPackageName())) {
      Intent analyzeIntent = new Intent(this, AnalyzeActivity.class);
      this.startActivity(analyzeIntent);
    }

    if (view.getId() == getResources().getIdentifier("demo_authenticate", "id", getPackageName())) {
      // The authentication result is only logged; nothing on this screen changes.
      api.getRealNameAuthenticate(this, new IAuthenticateListener() {
        @Override
        public void authenticateResult(GemOfflineResultCode resultCode) {
          Log.e(TAG, "authenticate result " + resultCode);
        }
      });
    }

    if (view.getId() == getResources().getIdentifier("demo_exit", "id", getPackageName())) {
        Log.e("mikoto", "exit click");
        // If the game shows its own exit UI, this activity stays open; if the channel's UI handled
        // exit, it is finished here and needSelfExitLogic is not looked at.
        api.exitGame(this, new IExitGameListener() {
          @Override
          public void exitWithGameUi() {
            Log.e(TAG, "exit with game ui");
          }

          @Override
          public void exitByChannelUi(boolean needSelfExitLogic) {
            Log.e(TAG, "exit with channel");
            MainActivity.this.finish();
          }
        });
    }

    if (view.getId() == getResources().getIdentifier("demo_ad", "id", getPackageName())) {
      Intent adIntent = new Intent(this, AdActivity.class);
      this.startActivity(adIntent);
    }

    // Checks both null and readiness, so a click before any interstitial is loaded does nothing.
    if (view.getId() == getResources().getIdentifier("demo_show_ins", "id", getPackageName())) {
      if (this.interstitial != null && this.interstitial.isReady()) {
        this.interstitial.showInterstitial(this);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // The SDK receives the permission results before the framework's default handling runs.
    api.onRequestPermissionsResult(requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy () {
    Log.e(TAG, "main destroy");
    super.onDestroy();
  }
}
