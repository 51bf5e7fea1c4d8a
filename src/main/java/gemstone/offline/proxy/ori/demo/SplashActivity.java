package gemstone.offline.proxy.ori.demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.GemSplashActivity;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;

/**
 * When GemSplashActivity calls splashEnd, this opens MainActivity and finishes itself, so Back
 * does not return to the splash.
 */
public class SplashActivity extends GemSplashActivity {
    private final String TAG = "splash activity";

    private static final int REQUEST_PRE_SET = 260;

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static int REQ_PERMISSION_CODE = 2003;



    private Activity mActivity;

    private GemOfflineAd ad;
    private IAdSplashProxy splash;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // A window feature must be requested before any content is set. That is why this comes
        // before super.onCreate, which may set content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;

        Log.d("222","闪屏activity");

    }

    @Override
    public void splashEnd() {
        goMainActivity();
    }

    private void goMainActivity() {
        Log.e(TAG, "to main activity");
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events reach the splash proxy only when one is set; with a null proxy these
        // overrides only call super.
        if (splash != null) {
            splash.onSplashResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splash != null) {
            splash.onSplashPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "splash destroy");
        if (splash != null) {
            splash.onSplashDestroy(this);
        }
    }
}
