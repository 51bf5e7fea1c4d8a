/*
 * Public facade over OfflineProxyCtrl for the game: lifecycle callbacks, payment, order checks,
 * login, logout, real-name authentication, exit and permission results are passed straight to the
 * controller fetched once in the constructor. Most methods skip the call when that controller is
 * null; needReportEventToChannel and getChannelEventReporter call it directly. Login works
 * differently from the rest: its listener is not an argument but is stored earlier by
 * setLoginListener and read at each login call.
 */
package com.android.gemstone.sdk.offline;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.gemstone.sdk.offline.core.OfflineProxyCtrl;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineReportProxy;

public final class GemOfflineApi {
    private final OfflineProxyCtrl ctrl;
    private final String API_VERSION = "2.0.2.00180821";
    /**
     * Set by setLoginListener and read on every login; if login runs before it is set, the
     * controller receives null.
     */
    private ILoginListener loginListener;

    private GemOfflineApi() {
        ctrl = OfflineProxyCtrl.getProxyControl();
    }

    public static GemOfflineApi getGemOfflineApi() {
        return GemOfflineApiHolder.API;
    }

    public void initializeGameProxy(Activity activity, IInitListener listener) {
        if (ctrl != null) {
            ctrl.initializeGameProxy(activity, listener);
        }
    }

    public void onActivityPause(Activity activity) {
        if (ctrl != null) {
            ctrl.onActivityPause(activity);
        }
    }

    public void onActivityResume(Activity activity) {
        if (ctrl != null) {
            ctrl.onActivityResume(activity);
        }
    }

    public void onActivityStop(Activity activity) {
        if (ctrl != null) {
            ctrl.onActivityStop(activity);
        }
    }

    public void onActivityRestart(Activity activity) {
        if (ctrl != null) {
            ctrl.onActivityRestart(activity);
        }
    }

    public void onActivityDestroy(Activity activity) {
        if (ctrl != null) {
            ctrl.onActivityDestroy(activity);
        }
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (ctrl != null) {
            ctrl.onActivityNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (ctrl != null) {
            ctrl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void pay(Activity activity, GemOfflinePayment payment, GemRoleInfo info, IPurchaseListener callback) {

        if (ctrl != null) {
            ctrl.pay(activity, payment, info, callback);
        }
    }

    public void checkPayment(Activity activity, GemCheckOrder supply, ICheckOrderListener callback) {
        if (ctrl != null) {
            ctrl.checkPayment(activity, supply, callback);
        }
    }

    /**
     * Fixes the type to 1 through the private overload, so callers of the public API cannot choose
     * another login type.
     */
    public void login(Activity activity) {
        login(activity, 1);
    }

    /**
     * Passes whatever listener is stored at the moment of the call, so replacing it later affects
     * only later logins.
     */
    private void login(Activity activity, int type) {
        if (ctrl != null) {
            ctrl.login(activity, type, loginListener);
        }
    }

    public void logout(Activity activity) {
        if (ctrl != null) {
            ctrl.logout(activity);
        }
    }

    public void getRealNameAuthenticate(Activity activity, IAuthenticateListener listener) {
        if (ctrl != null) {
            ctrl.getRealNameAuthenticate(activity, listener);
        }
    }

    public void exitGame(Activity activity, IExitGameListener listener) {
        if (ctrl != null) {
            ctrl.exitGame(activity, listener);
        }
    }

    public void setLoginListener(ILoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * Returns the constant held in API_VERSION; it does not depend on the controller.
     */
    public String getAPIVersion() {
        return API_VERSION;
    }

    public boolean needReportEventToChannel() {
        return ctrl.isSupportReportProxy();
    }

    public IOfflineReportProxy getChannelEventReporter() {
        return ctrl.getReportProxy();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (ctrl != null) {
            ctrl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The JVM creates the instance only when getGemOfflineApi first touches this holder class, and
     * class initialization runs once, so all callers share it.
     */
    private static class GemOfflineApiHolder {
        private static GemOfflineApi API = new GemOfflineApi();
    }
}
