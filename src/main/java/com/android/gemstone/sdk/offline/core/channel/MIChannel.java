/*
 * Connects the offline SDK's proxy interfaces to the HyDJ SDK. The class is its own application
 * and purchase proxy, and it returns null for the authenticate, user, report and exit proxies.
 * onApplicationCreate initialises HyDJ with an app id and key read from configuration, and
 * initializeGameProxy registers the main activity with HyDJ. pay builds a purchase from the
 * payment and stores it in the purchase field. It then shows a dialog offering two methods, and
 * the user's choice sends the stored purchase to the matching HyDJ call, whose callback reports
 * back through the supplied purchase callback.
 */
package com.android.gemstone.sdk.offline.core.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.gemstone.sdk.offline.GemOfflinePayment;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemRoleInfo;
import com.android.gemstone.sdk.offline.core.payview.PayChooseDialog;
import com.android.gemstone.sdk.offline.core.payview.PayMethod;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineApplicationProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineAuthenticateProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineBaseProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineExitProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflinePurchaseProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineReportProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineUserProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.android.gemstone.sdk.offline.utils.GemAmountPattern;
import com.android.gemstone.sdk.offline.utils.GemLog;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.FeePurchase;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.hy.dj.purchase.UnrepeatPurchase;

import java.util.ArrayList;

class MIChannel implements IOfflineBaseProxy,
	IOfflineApplicationProxy,
	IOfflinePurchaseProxy{
	private final String TAG = "xiaomi channel";

	MIChannel(){}
	@Override
	public String getChannelProxyInfo() {
		return null;
	}

	@Override
	public IOfflineApplicationProxy getApplicationProxy() {
		return this;
	}

	@Override
	public IOfflinePurchaseProxy getPurchaseProxy() {
		return this;
	}

	@Override
	public IOfflineAuthenticateProxy getAuthenticateProxy() {
		return null;
	}

	@Override
	public IOfflineUserProxy getUserProxy() {
		return null;
	}

	@Override
	public IOfflineReportProxy getReportProxy() {
		return null;
	}

	@Override
	public IOfflineExitProxy getExitProxy() {
		return null;
	}

	@Override
	public void onApplicationAttachBaseContext(Context context) {
	
	}

	@Override
	public void onApplicationCreate(Application app) {
		// Both values are read from configuration under these keys and passed to HyDJ.init
		// unchanged. The init callbacks only log the outcome, so an init failure is never reported
		// to any caller of this proxy.
		String xiaomi_app_id	= ConfigReader.getString(app.getApplicationContext()	,"MI_APP_ID");
		String xiaomi_app_key	= ConfigReader.getString(app.getApplicationContext()	,"MI_APP_KEY");
		GemLog.d(TAG,"HyDj.init");
		HyDJ.init(app, xiaomi_app_id, xiaomi_app_key, new InitCallback() {
			@Override
			public void onInitCompleted() {
				// 初始化成功
				GemLog.d(TAG,"mi sdk init success");
			}

			@Override
			public void onInitFail(String msg) {
				GemLog.d(TAG,"mi sdk init failed " + msg);
				// 初始化失败
			}
		});
	}

	@Override
	public void onApplicationTerminate(Application app) {
		GemLog.d(TAG,"HyDj.onTerminate");
        HyDJ.getInstance().onTerminate(app);
	}

	@Override
	public void onActivityDestroy(Activity activity) {

	}

	@Override
	public void onActivityNewIntent(Activity activity,Intent newIntent) {

	}

	@Override
	public void onActivityPause(Activity activity) {

	}

	@Override
	public void onActivityRestart(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onActivityResume(Activity activity) {

	}

	@Override
	public void onActivityStop(Activity activity) {

	}

	@Override
	public void initializeGameProxy(Activity activity) {
		GemLog.d(TAG,"HyDj.onMainActivityCreate");
		GemLog.d(TAG,"on activity create " + activity.toString());
		// HyDJ receives the activity here as the main activity, while pay later passes its own
		// activity argument to the payment calls.
		HyDJ.getInstance().onMainActivityCreate(activity);
	}
	/**
	 * Each pay call overwrites this field, and the dialog callback reads it only when the user
	 * picks a method. The dialog therefore acts on whichever purchase was built most recently, not
	 * necessarily the one from its own call.
	 */
	private Purchase purchase = null;
	@Override
	public void pay(final Activity activity, final GemOfflinePayment gemOfflinePayment, GemRoleInfo gemRoleInfo, final InnerPurchaseCallback innerPurchaseCallback) {
		// A non-empty billing index selects a fixed charge code purchase, which is repeatable or
		// not according to isCanRepeat. A null or empty index falls through to a flexible amount
		// purchase built from the price and product name.
		String chargeCode = gemOfflinePayment.getChannelBillingIndex();
		GemLog.d(TAG,"orderId " + gemOfflinePayment.getOrderID());
		if(chargeCode  != null && chargeCode.length() > 0){
			GemLog.d(TAG,"cb " + gemOfflinePayment.getChannelBillingIndex());
			GemLog.d(TAG,"is repeat " + gemOfflinePayment.isCanRepeat());
			if (gemOfflinePayment.isCanRepeat()) {
				/*
				 * 可重复计费点
				 */
				purchase = new RepeatPurchase();
				/*
				 * cpOrder来自应用
				 */

				purchase.setCpOrderId(gemOfflinePayment.getOrderID());
				/*
				 * chargeCode来自小米计费点
				 */
				((RepeatPurchase) purchase).setChargeCode(chargeCode);

			} else {
				// This branch differs from the repeatable one only in the purchase type; both set
				// the same order id and charge code.
				purchase = new UnrepeatPurchase();

				/*
				 * cpOrder来自应用
				 */
				purchase.setCpOrderId(gemOfflinePayment.getOrderID());
				/*
				 * chargeCode来自小米计费点
				 */
				((UnrepeatPurchase) purchase).setChargeCode(chargeCode);
			}
		}else{
			/*
			 * 灵活计费点
			 */
			purchase = new FeePurchase();
			purchase.setCpOrderId(gemOfflinePayment.getOrderID());
			/*
			 * 注意：feeValue单位为元
			 */
			String feeValue = GemAmountPattern.getAmountByYuan(gemOfflinePayment.getAmountByCent(),"0");
			// Only the exact string "0" is raised to "1", so the flexible purchase never carries a
			// zero fee. Any other result of the conversion is passed on unchanged.
			if("0".equals(feeValue)) feeValue = "1";
			((FeePurchase) purchase).setFeeValue(feeValue);
			((FeePurchase) purchase).setDisplayName(gemOfflinePayment.getProductName());
		}

		// Both payment methods share this callback. Any HyDJ error maps to PAY_FAILED, with the
		// error code and message only logged, and any success maps to PAY_SUCCESS without using
		// the result string.
		final PayResultCallback payResultCallback = new PayResultCallback() {
			/*
			 * 支付过程发生异常
			 */
			@Override
			public void onError(int errorCode, String errorMsg) {
				GemLog.d(TAG,"mi pay failed " + errorCode + " msg " + errorMsg);
				innerPurchaseCallback.purchaseResult(gemOfflinePayment, GemOfflineResultCode.PAY_FAILED);
			}

			@Override
			public void onSuccess(String result) {
				innerPurchaseCallback.purchaseResult(gemOfflinePayment,GemOfflineResultCode.PAY_SUCCESS);
			}
		};
		final PayChooseDialog dialog = new PayChooseDialog(activity);
		final ArrayList<PayMethod> lists =new ArrayList<>();
		// getSelected compares the selection's string form against these same two strings, so the
		// labels here and the checks there must stay in step.
		lists.add(PayMethod.getDefaultAlipay("alipay"));
		lists.add(PayMethod.getDefaultWxPay("wx"));
		dialog.initPayMethod(lists, new PayChooseDialog.PayChooseSelecter() {
			@Override
			public void getSelected(Object selected) {
				// The dialog is dismissed before any branch runs, so it closes even when the
				// selection matches neither method and PAY_FAILED_ERROR_PAYMENT is reported.
				dialog.dismiss();
				if("alipay".equals(selected.toString())){
					GemLog.d(TAG,"HyDj.alipay ");
					GemLog.d(TAG,"activity info " + activity.toString());
					GemLog.d(TAG,"thread info " + (
							Thread.currentThread().getName()
									+
									" id "
									+
									Thread.currentThread().getId()));
					// The purchase field is read as it stands at selection time, rather than as a
					// copy captured when this pay call ran.
					HyDJ.getInstance().aliPay(activity, MIChannel.this.purchase, payResultCallback);
				}else if("wx".equals(selected.toString())){
					GemLog.d(TAG,"HyDj.wxpay ");
					GemLog.d(TAG,"activity info " + activity.toString());
					GemLog.d(TAG,"thread info " + (
							Thread.currentThread().getName()
									+
									" id "
									+
									Thread.currentThread().getId()));
					HyDJ.getInstance().wxPay(activity, MIChannel.this.purchase, payResultCallback);
				}else{
					GemLog.d(TAG,"无效的支付方式");
					innerPurchaseCallback.purchaseResult(gemOfflinePayment,GemOfflineResultCode.PAY_FAILED_ERROR_PAYMENT);
				}
			}
		});

		// pay returns as soon as the dialog is shown. The payment result arrives later through
		// innerPurchaseCallback, from either the HyDJ callback or the unknown-method branch.
		dialog.show();
	}
}
