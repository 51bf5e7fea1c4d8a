/*
 * Routes a game's SDK calls (init, lifecycle, permissions, pay, order check, login, logout,
 * real-name check, exit, launcher) to one channel proxy, held by a single shared instance. The
 * proxy comes from OfflineProxyFactory the first time initializeGameProxy or an Application
 * callback runs, and it is then kept in mChannelProxy for every later call. Each feature first
 * checks that the proxy offers it, through a non-null sub-proxy getter or an instanceof test. If
 * it does not, the caller's listener gets an "unsupported" or fallback result. Pay maps the game's
 * billing index to the channel's index through OfflineBillingCache. Login results reach the caller
 * through an inner callback that initializeGameProxy builds, so that call must come before login
 * and logout.
 */
package com.android.gemstone.sdk.offline.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.android.gemstone.sdk.offline.GemCheckOrder;
import com.android.gemstone.sdk.offline.GemLoginInfo;
import com.android.gemstone.sdk.offline.GemOfflinePayment;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemRoleInfo;
import com.android.gemstone.sdk.offline.IAuthenticateListener;
import com.android.gemstone.sdk.offline.ICheckOrderListener;
import com.android.gemstone.sdk.offline.IExitGameListener;
import com.android.gemstone.sdk.offline.IInitListener;
import com.android.gemstone.sdk.offline.ILoginListener;
import com.android.gemstone.sdk.offline.IPermissionsResult;
import com.android.gemstone.sdk.offline.IPurchaseListener;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineAuthenticateProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineBaseProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineCheckOrderProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineExitProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineLauncherProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflinePurchaseProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineReportProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineUserProxy;
import com.android.gemstone.sdk.offline.core.proxy.ISupportOfflineApplicationProxy;
import com.android.gemstone.sdk.offline.utils.GemLog;

/**
 * Reached only through getProxyControl, because the constructor is private.
 */
public class OfflineProxyCtrl {
    private final String TAG = "OfflineProxyCtrl";

    /**
     * Built once in the constructor. cacheConfig fills it during initializeGameProxy, and
     * setBillingIndex reads it when paying.
     */
    private final OfflineBillingCache billingCache;

    /**
     * Null until the factory is first asked for a proxy. Nearly every public method checks it, or
     * a capability derived from it, before using it.
     */
    private IOfflineBaseProxy mChannelProxy;

    /**
     * Replaced on every login call, so only the most recent caller's listener gets login results.
     */
    private ILoginListener outLoginListener;
    /**
     * Set only by initUserCallback, and only when the channel has a user proxy. It stays null if
     * initializeGameProxy has not run.
     */
    private IOfflineUserProxy.InnerUserCallback innerUserCallback;

    private OfflineProxyCtrl() {
        billingCache = new OfflineBillingCache();
    }

    /**
     * The holder class is loaded on the first call here, so the instance is built lazily and JVM
     * class initialisation ensures there is only one.
     */
    public static OfflineProxyCtrl getProxyControl() {
        return OfflineProxyCtrlHolder.MANAGER;
    }

    private static class OfflineProxyCtrlHolder {
        private static OfflineProxyCtrl MANAGER = new OfflineProxyCtrl();
    }

    /**
     * Synchronized so that two concurrent inits cannot both fetch a proxy or both rebuild the
     * inner callback.
     */
    public synchronized void initializeGameProxy(final Activity activity, final IInitListener initListener) {

        GemLog.d(TAG, "initialize offline proxy");
        // Keeps a proxy that an earlier Application callback already fetched, rather than asking
        // the factory again.
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }

        // The factory may have no channel. In that case init reports INIT_ERROR and none of the
        // caches or callbacks are set up.
        if (null == mChannelProxy) {
            initListener.initResult(GemOfflineResultCode.INIT_ERROR);
            return;
        }
        // getChannelProxyInfo dereferences mChannelProxy directly, so it is called only after the
        // null check above.
        GemLog.d(TAG, "channel " + getChannelProxyInfo());

        //init inner user callback
        initUserCallback();
        //cache billing index first
        billingCache.cacheConfig(activity.getApplicationContext(), new OfflineBillingCache.ICacheListener() {
            @Override
            public void cacheDone() {
                // Only logs. Nothing waits on this callback before init reports its result.
                GemLog.d(TAG, "channel billing catch done");
            }
        });
        // Runs after cacheConfig has been started. INIT_DONE below is reported at once, without
        // waiting for cacheDone, so an early pay may look up a billing index before the cache has
        // been filled.
        mChannelProxy.initializeGameProxy(activity);
        initListener.initResult(GemOfflineResultCode.INIT_DONE);
    }

    /**
     * 检查清单中声明的权限，有未授予的则统一申请.
     *
     * @param activity 主Activity
     */
    public void checkPermission(Activity activity) {
        // Reads the permissions declared in the app's own manifest from its package info.
        try {
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getApplicationContext().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions can be null when the manifest declares none. The next check
            // then skips the loop, and nothing is requested.
            String[] permission = pi.requestedPermissions;

            if (permission != null && permission.length > 0) {
                for (String str : permission) {
                    int i = pm.checkPermission(str, activity.getApplicationContext().getPackageName());
                    Log.d("222", "permission->" + permission.length + "->" + str + "-> i->" + i);
                    // Stops at the first denied permission and requests the whole declared list at
                    // once with request code 0. If all are granted, nothing is requested. If the
                    // first of three is granted and the second is denied, all three are requested
                    // together.
                    if (i == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(activity, permission, 0);
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException error) {
            // Looking up the app's own package name should not fail. If it does, the failure is
            // only printed and no permission is requested.
            error.printStackTrace();
        }
    }


    /**
     * 对应MainActivity#onPause.
     *
     * @param activity 主Activity
     */
    public void onActivityPause(Activity activity) {
        // Every onActivity* method below only forwards to the channel proxy. If init has not yet
        // set the proxy, the call is silently dropped.
        if (null != mChannelProxy) {
            mChannelProxy.onActivityPause(activity);
        }
    }

    /**
     * 对应MainActivity#onResume.
     *
     * @param activity 主Activity
     */
    public void onActivityResume(Activity activity) {
        if (null != mChannelProxy) {
            mChannelProxy.onActivityResume(activity);
        }
    }

    /**
     * 对应MainActivity#onStop.
     *
     * @param activity 主Activity
     */
    public void onActivityStop(Activity activity) {
        if (null != mChannelProxy) {
            mChannelProxy.onActivityStop(activity);
        }
    }

    /**
     * 对应MainActivity#onRestart.
     *
     * @param activity 主Activity
     */
    public void onActivityRestart(Activity activity) {
        if (null != mChannelProxy) {
            mChannelProxy.onActivityRestart(activity);
        }
    }

    /**
     * 对应MainActivity#onDestroy.
     *
     * @param activity 主Activity
     */
    public void onActivityDestroy(Activity activity) {
        if (null != mChannelProxy) {
            mChannelProxy.onActivityDestroy(activity);
        }
    }

    /**
     * 对应MainActivity#onNewIntent.
     *
     * @param activity 主Activity
     */
    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (null != mChannelProxy) {
            mChannelProxy.onActivityNewIntent(activity, intent);
        }
    }

    /**
     * 对应MainActivity#onActivityResult.
     *
     * @param activity   主Activity
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        回传数据
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the result on unchanged. Any request-code filtering is left to the channel.
        if (null != mChannelProxy) {
            mChannelProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    /**
     * onRequestPermissionsResult.
     *
     * @param requestCode  请求权限的请求码
     * @param permissions  请求的权限名数组
     * @param grantResults 权限请求结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission handling is optional. Only a channel proxy that itself implements
        // IPermissionsResult sees the callback.
        if (mChannelProxy != null && mChannelProxy instanceof IPermissionsResult) {
            ((IPermissionsResult) mChannelProxy).onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    /**
     * 校验是否需要申请权限
     *
     * @param activity 主Activity
     * @return 返回true则说明不用询问
     */
    public Boolean checkAndRequestPermissions(final Activity activity) {
        // Returns the channel's own answer when it handles permissions.
        if (mChannelProxy != null && mChannelProxy instanceof IPermissionsResult) {
            return ((IPermissionsResult) mChannelProxy).checkAndRequestPermissions(activity);
        } else {
            // A channel without permission handling is treated as needing no request, so the
            // method returns true.
            return true;
        }
    }

    /**
     * 申请权限
     *
     * @param activity 主Activity
     */
    public void requestPermissions(Activity activity) {
        if (mChannelProxy != null && mChannelProxy instanceof IPermissionsResult) {
            ((IPermissionsResult) mChannelProxy).requestPermissions(activity);
        }

    }

    /**
     * Precondition: mChannelProxy is non-null.
     */
    private String getChannelProxyInfo() {

        return mChannelProxy.getChannelProxyInfo();
    }


    /***********************application cycle************************/

    /**
     * Called from Application#onCreate
     *
     * @param application Context
     */
    public void onApplicationCreate(Application application) {
        // Application callbacks can run before any Activity exists, so each one fetches the proxy
        // itself instead of relying on initializeGameProxy.
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }
        // The forward below is skipped when the channel has no application proxy.
        GemLog.d(TAG, "application create " + isSupportApplication());
        if (isSupportApplication()) {
            mChannelProxy.getApplicationProxy().onApplicationCreate(application);
        }
    }

    /**
     * Called from Application#onTerminate
     *
     * @param application Context
     */
    public void onApplicationTerminate(Application application) {
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }
        if (isSupportApplication()) {
            mChannelProxy.getApplicationProxy().onApplicationTerminate(application);
        }
    }

    /**
     * Called from Application#attachBaseContext
     *
     * @param context Context
     */
    public void onApplicationAttachBaseContext(Context context) {
        GemLog.d(TAG, "attach base context " + isSupportApplication());
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }
        if (isSupportApplication()) {
            mChannelProxy.getApplicationProxy().onApplicationAttachBaseContext(context);
        }
    }

    /**
     * Called from Application#onLowMemory
     */
    public void onApplicationLowMemory() {
        GemLog.d(TAG, "onApplicationLowMemory" + isSupportApplication());
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }
        // Needs both an application proxy and the channel proxy itself implementing
        // ISupportOfflineApplicationProxy. If either is missing, the call only writes a log line.
        // The trim-memory and configuration-change callbacks below follow the same rule.
        if (isSupportApplication() && mChannelProxy instanceof ISupportOfflineApplicationProxy) {
            ((ISupportOfflineApplicationProxy) mChannelProxy).onLowMemory();
        } else {
            GemLog.d(TAG, "mChannelProxy is not ISupportOfflineApplicationProxy");
        }

    }

    /**
     * Called from Application#onTrimMemory
     *
     * @param level int
     */
    public void onApplicationTrimMemory(int level) {
        GemLog.d(TAG, "onApplicationTrimMemory" + isSupportApplication());
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }
        if (isSupportApplication() && mChannelProxy instanceof ISupportOfflineApplicationProxy) {
            ((ISupportOfflineApplicationProxy) mChannelProxy).onTrimMemory(level);
        } else {
            GemLog.d(TAG, "mChannelProxy is not ISupportOfflineApplicationProxy");
        }

    }

    /**
     * Called from Application#onConfigurationChanged
     *
     * @param config Configuration
     */
    public void onApplicationConfigurationChanged(Configuration config) {
        GemLog.d(TAG, "onApplicationConfigurationChanged" + isSupportApplication());
        if (null == mChannelProxy) {
            mChannelProxy = OfflineProxyFactory.getChannelProxy();
        }
        if (isSupportApplication() && mChannelProxy instanceof ISupportOfflineApplicationProxy) {
            ((ISupportOfflineApplicationProxy) mChannelProxy).onConfigurationChanged(config);
        } else {
            GemLog.d(TAG, "mChannelProxy is not ISupportOfflineApplicationProxy");
        }

    }



    /***********************pay**********************************/

    /**
     * 支付
     *
     * @param activity       上下文
     * @param payment        支付选项参数
     * @param gamePlayerInfo 角色信息
     * @param listener       支付结果回调
     */
    public void pay(final Activity activity, final GemOfflinePayment payment, GemRoleInfo gamePlayerInfo, final IPurchaseListener listener) {
        // Logs the game billing index, or "null" when no payment is given.
        GemLog.d(TAG, "pay " + (payment != null ? payment.getGemBillingIndex() : null));
        if (payment != null && isSupportPurchase()) {
            //set billing index
            setBillingIndex(payment);
            // The channel's result is forwarded unchanged to the game's listener. A null listener
            // just drops it.
            mChannelProxy.getPurchaseProxy().pay(activity, payment, gamePlayerInfo, new IOfflinePurchaseProxy.InnerPurchaseCallback() {
                @Override
                public void purchaseResult(GemOfflinePayment payment, GemOfflineResultCode resultCode) {
                    if (listener != null) {
                        listener.purchaseResult(payment, resultCode);
                    }
                }
            });
        } else {
            // Reached for a null payment or a channel without purchase support. Unlike the success
            // path, the listener is called here without a null check.
            listener.purchaseResult(payment, GemOfflineResultCode.PAY_FAILED_ERROR_PAYMENT);
        }
    }

    public void checkPayment(Activity activity, GemCheckOrder supply, final ICheckOrderListener listener) {
        // Order checking is supported only when the channel proxy object itself implements
        // IOfflineCheckOrderProxy. There is no separate sub-proxy getter.
        if (isSupportSupplyPayment()) {
            ((IOfflineCheckOrderProxy) mChannelProxy).checkPayment(activity, supply, new IOfflineCheckOrderProxy.InnerCheckOrderListener() {
                @Override
                public void onCheckResult(String billingIndex, GemOfflineResultCode resultCode) {
                    listener.onCheckResult(billingIndex, resultCode);
                }
            });
        } else {
            // The unsupported case has no order to report, so the billing index passed back is
            // null.
            listener.onCheckResult(null, GemOfflineResultCode.CHECK_ORDER_UNSUPPORTED);
        }
    }

    /***********************user**********************************/

    /**
     * 登录
     * <p/>
     * 登录结果通过ILoginListener回调。
     *
     * @param activity 上下文
     * @param platform 登录平台
     * @param listener  登录结果监听器
     */

    public void login(Activity activity, int platform, ILoginListener listener) {
        GemLog.d(TAG, "user login platform " + platform);
        // Stored before the support check, so it is replaced even when login is unsupported.
        outLoginListener = listener;
        if (isSupportUser()) {
            // Passes the shared innerUserCallback rather than the listener. The result comes back
            // through initUserCallback's forwarder to outLoginListener.
            mChannelProxy.getUserProxy().login(activity, platform, innerUserCallback);
        } else {
            //unsuport
            listener.loginResult(GemOfflineResultCode.USER_LOGIN_UNSUPPORTED, null);
        }
    }


    public void logout(Activity activity) {
        GemLog.d(TAG, "user logout " + isSupportUser());
        // Without user support, logout does nothing and reports no result.
        if (isSupportUser()) {
            mChannelProxy.getUserProxy().logout(activity, innerUserCallback);
        }
    }

    /***********************Authenticate**********************************/

    /**
     * 实名认证
     *
     * @param activity 上下文
     * @param listener 认证结果回调
     */
    public void getRealNameAuthenticate(Activity activity, final IAuthenticateListener listener) {
        GemLog.d(TAG, "Authenticate " + isSupportAuthenticate());
        // The channel's result is wrapped so that a null game listener is ignored on both paths.
        if (isSupportAuthenticate()) {
            mChannelProxy.getAuthenticateProxy().getRealNameAuthenticate(activity, new IOfflineAuthenticateProxy.InnerAuthenticateCallback() {
                @Override
                public void authenticateResult(GemOfflineResultCode resultCode) {
                    if (listener != null) {
                        listener.authenticateResult(resultCode);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.authenticateResult(GemOfflineResultCode.USER_AUTHENTICATE_UNSUPPORTED);
            }
        }
    }


    /***********************exit**********************************/

    /**
     * 退出游戏
     * <p/>
     * 渠道支持时调起渠道提供的退出流程，结果通过IExitGameListener回调。
     *
     * @param activity 上下文
     * @param listener 退出结果回调
     */
    public void exitGame(Activity activity, final IExitGameListener listener) {
        GemLog.d(TAG, "exit game " + isSupportExit());
        // The channel chooses between its own exit UI, with a flag for whether the game must still
        // run its own exit steps, and handing the exit to the game's UI.
        if (isSupportExit()) {
            mChannelProxy.getExitProxy().exitGame(activity, new IOfflineExitProxy.InnerExitCallback() {
                @Override
                public void exitWithGameUI() {
                    if (listener != null) {
                        listener.exitWithGameUi();
                    }
                }

                @Override
                public void exitByChannelUI(boolean needSelfExitLogic) {
                    if (listener != null) {
                        listener.exitByChannelUi(needSelfExitLogic);
                    }
                }
            });
        } else {
            // With no exit proxy, the game is told to show its own exit UI.
            if (listener != null) {
                listener.exitWithGameUi();
            }
        }

    }


    //设置渠道对应计费点
    private void setBillingIndex(GemOfflinePayment payment) {
        // Maps the game-side billing index to the channel's index through the cache. What comes
        // back is whatever the cache holds for that key, and it is written into the payment
        // unchanged.
        String channelBillingIndex = billingCache.getChannelBillingIndex(payment.getGemBillingIndex());
        GemLog.d(TAG, "channel billing index is " + channelBillingIndex);
        // Mutates the caller's payment object, which is then passed to the channel proxy.
        payment.setChannelBillingIndex(channelBillingIndex);
    }

    //判断是否支持充值
    private boolean isSupportPurchase() {
        // Each isSupport* check treats a null proxy as unsupported, and otherwise asks whether the
        // matching sub-proxy getter returns non-null.
        return mChannelProxy != null && mChannelProxy.getPurchaseProxy() != null;
    }

    //判断是否支持用户管理
    private boolean isSupportUser() {
        return mChannelProxy != null && mChannelProxy.getUserProxy() != null;
    }

    //判断是否支持SDK退出
    private boolean isSupportExit() {
        return mChannelProxy != null && mChannelProxy.getExitProxy() != null;
    }

    //判断是否扩充支持Application协议
    private boolean isSupportApplication() {
        return mChannelProxy != null && mChannelProxy.getApplicationProxy() != null;
    }

    //判断是否支持实名制
    private boolean isSupportAuthenticate() {
        return mChannelProxy != null && mChannelProxy.getAuthenticateProxy() != null;
    }

    //判断是否支持报告器
    public boolean isSupportReportProxy() {
        return mChannelProxy != null && mChannelProxy.getReportProxy() != null;
    }

    /**
     * The instanceof test alone is false for null, so the null test here adds nothing to the
     * result.
     */
    private boolean isSupportSupplyPayment() {
        return mChannelProxy != null && mChannelProxy instanceof IOfflineCheckOrderProxy;
    }

    /**
     * Does not check mChannelProxy. Callers need isSupportReportProxy to be true first.
     */
    public IOfflineReportProxy getReportProxy() {
        return mChannelProxy.getReportProxy();
    }


    //初始化内部回调
    private void initUserCallback() {
        // Built only when the channel supports users. Otherwise innerUserCallback keeps its
        // previous value, or null.
        if(isSupportUser()) {
            innerUserCallback = new IOfflineUserProxy.InnerUserCallback() {
                @Override
                public void loginResult(GemOfflineResultCode resultCode, GemLoginInfo userInfo) {
                    // Reads outLoginListener when the result arrives, not when login was called. A
                    // later login call therefore redirects a pending result to the newer listener.
                    if(outLoginListener != null) {
                        outLoginListener.loginResult(resultCode, userInfo);
                    }
                }
            };
        }
    }


    /***********************Launcher**********************************/

    /**
     * 对应LauncherActivity#onCreate.
     *
     * @param activity       LauncherActivity
     * @param savedInstState saveinstanceState
     */
    public void onLauncherCreate(Activity activity, Bundle savedInstState) {
        // instanceof is false for null, so a launcher callback that arrives before the proxy
        // exists takes the logging branch instead of failing.
        if (mChannelProxy instanceof IOfflineLauncherProxy) {
            GemLog.i("onLauncherCreate");
            ((IOfflineLauncherProxy) mChannelProxy).onLauncherCreate(activity, savedInstState);
        } else {
            GemLog.i("mChannelProxy is not IGemLauncherProxy");
        }
    }

    /**
     * 对应LauncherActivity#onNewIntent.
     *
     * @param intent Intent
     */
    public void onLauncherNewIntent(Intent intent) {
        if (mChannelProxy instanceof IOfflineLauncherProxy) {
            GemLog.i("onLauncherNewIntent");
            ((IOfflineLauncherProxy) mChannelProxy).onLauncherNewIntent(intent);
        } else {
            GemLog.i("mChannelProxy is not IGemLauncherProxy");
        }
    }

}
