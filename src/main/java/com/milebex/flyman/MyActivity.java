/*
 * Unity player activity that sets up the offline SDK API, its ad API, the pay proxy and statistics
 * in onCreate. It then forwards lifecycle, activity result, new intent and permission events to
 * them. Where each call sits relative to the super call differs by method: pause and resume split
 * their calls around super, and the other callbacks forward before super.
 */
package com.milebex.flyman;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.gemstone.sdk.offline.GemLoginInfo;
import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.GemOfflineApi;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IInitListener;
import com.android.gemstone.sdk.offline.ILoginListener;
import com.android.gemstone.sdk.offline.utils.GemLog;
import com.unity3d.player.UnityPlayerActivity;

import yz.integrate.pay.PayProxy;
import yz.integrate.statistics.StatisticsTalkingData;

public class MyActivity extends UnityPlayerActivity{
    /**
     * Holds the first instance to reach onCreate, until it is destroyed. Any other instance
     * finishes there before touching the SDKs.
     */
    private static MyActivity _myActivity = null;
    private GemOfflineAd _ad;
    private GemOfflineApi _api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_myActivity != null){
            if(!_myActivity.equals(this)){
                this.finish();
                return;
            }
        }else{
            _myActivity = this;
        }

        GemLog.runDebug();

        _api =GemOfflineApi.getGemOfflineApi();
        // The initialisation result is only logged. The login listener is registered right after
        // this call without waiting for that result.
        _api.initializeGameProxy(this, new IInitListener() {
            @Override
            public void initResult(GemOfflineResultCode initResult) {
                Log.i("SDKLOG","聚合sdk初始化完成，返回码:" + initResult);
            }
        });
        _api.setLoginListener(new ILoginListener() {
            @Override
            public void loginResult(GemOfflineResultCode loginResult, GemLoginInfo gemOfflineLoginInfo) {
                Log.e("SDKLOG","login result " + loginResult);
                // Login info can be null, so the uuid is logged only when it is present.
                if(gemOfflineLoginInfo != null){
                    Log.e("SDKLOG","uuid " + gemOfflineLoginInfo.getUuid());
                }
            }
        });
        _ad = GemOfflineAd.getApi();

        // Both are set up with this activity. StatisticsTalkingData gets its matching pause and
        // resume calls in onPause and onResume below.
        PayProxy.Init(this);
        StatisticsTalkingData.init(this);

    }

    // A duplicate instance finishes in onCreate before _api and _ad are set
    @Override
    protected void onPause() {
        if(_api !=null) _api.onActivityPause(this);
        if(_ad != null) _ad.onApiPause(this);
        // The statistics pause is sent after super.onPause, while the SDK and ad pauses go before
        // it.
        super.onPause();
        StatisticsTalkingData.onPause();
    }

    @Override
    protected void onResume() {
        if(_api !=null) _api.onActivityResume(this);
        // The SDK resume goes before super.onResume, and the ad and statistics resumes come after
        // it.
        super.onResume();
        if(_ad != null) _ad.onApiResume(this);
        StatisticsTalkingData.onResume();
    }

    @Override
    protected void onRestart() {
        if(_api !=null) _api.onActivityRestart(this);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        if(_api !=null) _api.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(_api !=null) _api.onActivityResult(this,requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(_api !=null) _api.onActivityNewIntent(this,intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if(_api !=null) _api.onActivityDestroy(this);
        if(_ad != null) _ad.onApiDestroy(this);
        // Only the registered instance clears the static field, so destroying a duplicate leaves
        // the first one registered. Once it is cleared, the next activity to reach onCreate
        // becomes the registered instance.
        if(_myActivity == this) _myActivity = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each permission result goes to both APIs whatever its request code, and only then to
        // super.
        if(_api !=null) _api.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if(_ad != null) _ad.onApiRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
