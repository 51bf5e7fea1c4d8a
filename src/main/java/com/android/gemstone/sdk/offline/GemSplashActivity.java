/*
 * Launcher activity that plays full-screen splash images from the assets folder, then runs a
 * permission step and finally hands control to the subclass through splashEnd. onCreate fills a
 * queue, SplashQueen takes one image at a time, Splash decodes it on a worker thread, the load
 * callback shows it on the UI thread, and the end of its fade animation takes the next. When the
 * queue is empty, devices on Android 6.0 or later ask both the core and ad controllers about
 * permissions; splashEnd follows directly, from the permission result, from the settings-screen
 * return or from the dialog buttons.
 */
package com.android.gemstone.sdk.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.gemstone.sdk.offline.ad.OfflineAdCtrl;
import com.android.gemstone.sdk.offline.core.OfflineProxyCtrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 闪屏界面
 * 子类需实现splashEnd方法，在方法中启动游戏的runtime
 * 支持显示多个闪屏动画
 * 增加闪屏素材的读取，读取路径asset/splash/*，所有文件会按文件名排序后的顺序播放
 * 动画为淡入淡出，淡入1500ms，淡出100ms
 */
public abstract class GemSplashActivity extends Activity {

    /**
     * White full-screen root; each splash ImageView is stacked on top of it and never removed.
     */
    private FrameLayout container;
    /**
     * Created in onCreate before the first playSplash and shared with the animation and load
     * callbacks.
     */
    private SplashQueen splashQueen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so the no-title and full-screen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        OfflineProxyCtrl.getProxyControl().onLauncherCreate(this, savedInstanceState);
        OfflineAdCtrl.getOfflineAdCtrl().onLauncherCreate(this, savedInstanceState);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);

        splashQueen = new SplashQueen();

        try {
            String[] splashs = null;
            String dir = null;
            // Portrait devices read splash/portrait; any other orientation reads the top-level
            // splash folder, whose listing also contains the portrait subfolder.
            Configuration configuration = getResources().getConfiguration();
            // 如果横竖屏设备选择对应的闪屏
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                splashs = getAssets().list("splash/portrait");
                dir = "splash/portrait/";
            } else {
                splashs = getAssets().list("splash");
                Log.d("222", "length:" + splashs.length);
                dir = "splash/";
            }

            // 如果存在多个闪屏，按照闪屏资源的文件名排序后再显示
            if (splashs != null && splashs.length > 0) {
                // Names sort as strings, so 1.png, 10.png, 2.png play in that order; zero-padded
                // names such as 01.png, 02.png keep numeric order.
                Arrays.sort(splashs);
                for (String name : splashs) {
                    // Skips the portrait subfolder that shows up when the top-level splash folder
                    // is listed.
                    if (!"portrait".equals(name)) {
                        Log.d("222", name);
                        splashQueen.addSplash(new Splash(dir + name));
                    }
                }
            }
        } catch (IOException e) {
            // If listing fails, the queue stays empty and playSplash goes straight to the
            // permission step.
            e.printStackTrace();
        }

        // 开始显示闪屏的动画
        splashQueen.playSplash();
    }


    /**
     * One run lasts 1600 ms: alpha rises from 0 to 1 over 1500 ms, then the fade-out starts at
     * offset 1500 and reaches 0 after 100 ms. setFillAfter keeps the final alpha of 0, so a
     * finished image stays invisible beneath the next one.
     */
    private AnimationSet buildAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alpha1 = new AlphaAnimation(0.0f, 1.0f);
        alpha1.setDuration(1500);

        AlphaAnimation alpha2 = new AlphaAnimation(1.0f, 0.0f);
        alpha2.setStartOffset(1500);
        alpha2.setDuration(100);

        animationSet.addAnimation(alpha1);
        animationSet.addAnimation(alpha2);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后继续播放下一个闪屏
                splashQueen.playSplash();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the core controller is told about new intents; the ad controller is not.
        OfflineProxyCtrl.getProxyControl().onLauncherNewIntent(intent);
    }

    /**
     * 闪屏结束，子类需实现，在该方法中启动游戏的线程
     */
    public abstract void splashEnd();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("222", "SplashActivity  onRequestPermissionsResult->" + requestCode);
        // The loop stops at the first denied permission, so it leads to at most one dialog or one
        // splashEnd call.
        if (requestCode == GemConstant.REQ_PERMISSION_CODE) {
            Log.d("222", "REQ_PERMISSION_CODE");
            boolean allGranted = true;
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    // A false rationale flag after a denial usually means the user chose not to be
                    // asked again, so the dialog offers the app's settings page instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                        new AlertDialog.Builder(this).setMessage("【您没有允许部分权限，可能会导致部分功能不能正常使用，如需正常使用 请允许权限】")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        // The return from settings arrives in onActivityResult
                                        // with REQUEST_PRE_SET, which ends the splash.
                                        startActivityForResult(intent, GemConstant.REQUEST_PRE_SET);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        splashEnd();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Dismissing with back also ends the splash, so every way
                                        // out of the dialog reaches splashEnd.
                                        splashEnd();
                                    }
                                }).show();
                    } else {
                        Log.d("222", "权限请求失败，但未选中“不再提示”选项");
                        splashEnd();
                    }
                    break;
                }
            }

            // An empty grantResults array also counts as all granted and ends the splash.
            if (allGranted) {
                Log.d("222", "权限请求成功");
                splashEnd();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // splashEnd runs whatever resultCode the settings screen returns; permissions are not
        // checked again.
        if (requestCode == GemConstant.REQUEST_PRE_SET) {
            Log.d("222", "splash onActivityResult ->" + requestCode);
            splashEnd();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * First-in first-out queue of pending images; playSplash is called once from onCreate and then
     * only after an animation ends or a load fails, so at most one image is loading or animating
     * at a time.
     */
    private class SplashQueen {
        private LinkedList<Splash> splashLinkedList;
        private SplashLoadCallback callback;

        private SplashQueen() {
            splashLinkedList = new LinkedList<Splash>();
            // Runs on the loader thread, so attaching the view and starting its animation are
            // posted to the UI thread, the only thread allowed to touch views.
            callback = new SplashLoadCallback() {
                @Override
                public void onLoadDone(final ImageView imageView) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.addView(imageView);
                            imageView.startAnimation(buildAnimation());
                        }
                    });
                }
            };
        }

        private void addSplash(Splash splash) {
            splashLinkedList.add(splash);
        }

        /**
         * The head is removed before its image has loaded, so the next call, from animation end or
         * load failure, moves on to the following image.
         */
        private void playSplash() {
            Iterator<Splash> iterator = splashLinkedList.iterator();
            if (iterator.hasNext()) {
                iterator.next().loadImage(callback);
                // 移除当前的对象
                iterator.remove();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request step is skipped only if both checks return true; && stops at the
                    // first false, so the ad controller's check is skipped when the core one
                    // fails, and then both request methods run.
                    if (OfflineProxyCtrl.getProxyControl().checkAndRequestPermissions(GemSplashActivity.this)
                            && OfflineAdCtrl.getOfflineAdCtrl().checkAndRequestPermissions(GemSplashActivity.this)) {
                        splashEnd();
                    } else {
                        OfflineProxyCtrl.getProxyControl().requestPermissions(GemSplashActivity.this);
                        OfflineAdCtrl.getOfflineAdCtrl().requestPermissions(GemSplashActivity.this);
                    }
                } else {
                    // Before Android 6.0 permissions are granted at install time, so the splash
                    // ends at once.
                    splashEnd();
                }

            }
        }

    }

    private class Splash {
        private String path;

        private Splash(String path) {
            this.path = path;
        }

        /**
         * Each image gets its own thread so decoding stays off the UI thread. If decodeStream
         * returns null, the view shows nothing but still runs its animation, and the queue
         * continues.
         */
        private void loadImage(final SplashLoadCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream inputStream = getAssets().open(path);
                        if (inputStream != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            ImageView im = new ImageView(GemSplashActivity.this);
                            im.setScaleType(ImageView.ScaleType.FIT_XY);
                            im.setImageBitmap(bitmap);
                            callback.onLoadDone(im);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An image that can't be read is skipped, so the queue still moves on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                splashQueen.playSplash();
                            }
                        });
                    }
                }
            }).start();
        }

    }


    /**
     * 图片加载的回调函数，主要用于读取assets后通知图片加载完成
     */
    private interface SplashLoadCallback {
        /**
         * Implemented only by SplashQueen; it receives a ready ImageView from a worker thread.
         */
        void onLoadDone(ImageView im);
    }
}
