/*
 * Runs the demo app as Android would. The application start initialises the pay and ad SDKs. The
 * launcher's SplashActivity shows its logo images, asks for phone-state permission and shows a
 * splash ad. MainActivity's buttons then cover login, pay, supply, real-name check, exit,
 * analytics and ads. Results are read through Host's log helpers by tag, through Robolectric
 * shadows of dialogs, windows and started intents, and through SharedPreferencesUtils orders.
 * launch finds the splash from the launcher intent and waits until it asks for permission; answer
 * and deny feed a result back; assertWentToMain follows the started intents to MainActivity.
 */
package gemstone.offline.proxy.ori.demo;

import static gemstone.offline.proxy.ori.demo.Host.choosePayMethod;
import static gemstone.offline.proxy.ori.demo.Host.idle;
import static gemstone.offline.proxy.ori.demo.Host.lastLog;
import static gemstone.offline.proxy.ori.demo.Host.logs;
import static gemstone.offline.proxy.ori.demo.Host.payMethods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.List;

/** The demo app's jobs, from its launcher and its buttons, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    @After
    public void unpaid() {
        // The paid answer lives on the HyDJ singleton and would otherwise carry over into the next
        // test.
        HyDJ.getInstance().setAnswerPaid(false);
    }

    @Test
    public void appStartInitsPaySdkAndAdSdkOfTheConfiguredChannel() {
        // Robolectric has already created the application before the test runs, so these init
        // lines are logged before anything is called.
        assertTrue(logs("HyDJ").contains("init demo-mi-pay-app-id completed"));
        assertTrue(logs("MimoSdk").contains("init demo-mi-ad-app-id done"));
        assertTrue(GemOfflineAd.getApi().supportSplash());
    }

    @Test
    public void splashPlaysImagesInNameOrderAndGrantedPermissionGoesOnThroughSplashAdToMain() throws Exception {
        SplashActivity splash = launch();
        ViewGroup logos = logos(splash);
        assertEquals(2, logos.getChildCount());
        // The top-left pixel shows which file each view holds: the first child comes from 01.png
        // and the second from 02.png.
        assertEquals(0xFFFB8C00, pixel(logos.getChildAt(0))); // splash/portrait/01.png
        assertEquals(0xFF8E24AA, pixel(logos.getChildAt(1))); // splash/portrait/02.png

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Shifting by 16 leaves zero only when the code fits the low 16 bits; for example, 1 >>>
        // 16 is 0, but 65536 >>> 16 is 1.
        assertEquals("a support-library activity takes 16 bits", 0, asked.requestCode >>> 16);
        // A granted answer shows the splash ad and then starts MainActivity.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logs("splash activity").contains("splash ad shown"));
        assertWentToMain(splash);
    }

    @Test
    @Config(shadows = UnreadableFirstLogo.class)
    public void anUnreadableLogoIsSkippedAndTheSplashGoesOn() throws Exception {
        SplashActivity splash = launch();
        ViewGroup logos = logos(splash);
        assertEquals(1, logos.getChildCount());
        assertEquals(0xFF8E24AA, pixel(logos.getChildAt(0))); // splash/portrait/02.png
    }

    /** The app's assets, where splash/portrait/01.png fails to open. */
    @Implements(AssetManager.class)
    public static class UnreadableFirstLogo extends ShadowArscAssetManager14 {
        /**
         * Replaces the asset open call for every asset the app reads while this shadow is
         * configured.
         */
        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
            // Only this exact name fails, so the splash ends up with one logo instead of two.
            if (fileName.equals("splash/portrait/01.png")) {
                throw new FileNotFoundException(fileName);
            }
            // Every other asset opens as usual.
            return ShadowArscAssetManager10.nativeOpenAsset(ptr, fileName, accessMode);
        }
    }

    @Test
    public void deniedPermissionDialogCancelGoesOnToMain() throws Exception {
        SplashActivity splash = launch();
        // The negative button skips the settings screen and still goes on to MainActivity.
        deny(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertWentToMain(splash);
    }

    @Test
    public void deniedPermissionDialogSettingsAndBackGoesOnToMain() throws Exception {
        SplashActivity splash = launch();
        // The positive button opens the app's details settings for a result, and the splash waits
        // for that result before going on.
        deny(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(splash.isFinishing());
        // A cancelled return from settings still continues to MainActivity.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertWentToMain(splash);
    }

    @Test
    public void deniedPermissionThatMayBeAskedAgainGoesOnWithoutDialog() throws Exception {
        SplashActivity splash = launch();
        // With a rationale allowed, the system may ask again, so the splash shows no explanation
        // dialog.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertWentToMain(splash);
    }

    @Test
    public void mainScreenInitsSdkWithTheMainActivity() {
        main();
        // The SDK is given the demo's MainActivity as its main activity.
        assertTrue(logs("HyDJ").contains("main activity MainActivity"));
        assertTrue(logs("OfflineProxyCtrl").contains("channel billing catch done"));
    }

    @Test
    public void loginIsUnsupportedOnThisChannel() {
        click(main(), "demo_login");
        assertTrue(logs("OfflineDemo").contains("login result USER_LOGIN_UNSUPPORTED"));
    }

    @Test
    public void payStoresOrderShowsMethodsAndRemovesOrderOnFinalResult() {
        MainActivity main = main();
        // Reads the same order store the pay button writes to.
        SharedPreferencesUtils orders = new SharedPreferencesUtils(main);
        click(main, "demo_pay");
        assertEquals(1, orders.getOrders().size());
        // Two rows: aliPay at 0 and wxPay at 1, matching the purchase log after each choice.
        assertEquals(2, payMethods().getAdapter().getCount());
        View alipayRow = payMethods().getAdapter().getView(0, null, payMethods());
        assertEquals("支付宝", ((TextView) alipayRow.findViewById(id(main, "gem_item_name"))).getText().toString());
        assertNotNull(((ImageView) alipayRow.findViewById(id(main, "gem_item_icon"))).getDrawable());

        // The unpaid answer gives PAY_FAILED, and the order is still removed.
        choosePayMethod(0);
        assertTrue(lastLog("HyDJ").startsWith("aliPay RepeatPurchase{"));
        assertTrue(lastLog("HyDJ").contains("chargeCode=demo_charge_001"));
        assertTrue(logs("OfflineDemo").contains("purchase PAY_FAILED"));
        assertTrue(orders.getOrders().isEmpty());

        // With the paid answer, the second method reports PAY_SUCCESS and again leaves no stored
        // order.
        HyDJ.getInstance().setAnswerPaid(true);
        click(main, "demo_pay");
        choosePayMethod(1);
        assertTrue(lastLog("HyDJ").startsWith("wxPay "));
        assertTrue(logs("OfflineDemo").contains("purchase PAY_SUCCESS"));
        assertTrue(orders.getOrders().isEmpty());
    }

    @Test
    public void payCancelledInDialogEndsAsErrorPaymentAndRemovesOrder() {
        MainActivity main = main();
        click(main, "demo_pay");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's cancel button and the back press both end the payment as
        // PAY_FAILED_ERROR_PAYMENT; each attempt adds one such log line, so two attempts give two.
        dialog.findViewById(id(main, "gem_choose_cancel")).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(logs("OfflineDemo").contains("purchase PAY_FAILED_ERROR_PAYMENT"));

        click(main, "demo_pay");
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals(2, logs("OfflineDemo").stream().filter("purchase PAY_FAILED_ERROR_PAYMENT"::equals).count());
        // Orders from both cancelled attempts are removed.
        assertTrue(new SharedPreferencesUtils(main).getOrders().isEmpty());
    }

    @Test
    public void supplyKeepsStoredOrdersWhenOrderCheckIsUnsupported() {
        MainActivity main = main();
        SharedPreferencesUtils orders = new SharedPreferencesUtils(main);
        orders.add("1001");
        orders.add("1002");
        // The order check is unsupported, and the demo keeps both stored orders, unlike the game's
        // reOrder, which drops them.
        click(main, "demo_supply");
        assertEquals(2, orders.getOrders().size());
    }

    @Test
    public void realNameCheckIsUnsupported() {
        click(main(), "demo_authenticate");
        assertTrue(logs("OfflineDemo").contains("authenticate result USER_AUTHENTICATE_UNSUPPORTED"));
    }

    @Test
    public void exitFallsBackToTheGamesOwnUi() {
        MainActivity main = main();
        // No exit dialog from the SDK: the demo logs that it uses its own UI, and the activity
        // keeps running.
        click(main, "demo_exit");
        assertTrue(logs("OfflineDemo").contains("exit with game ui"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void analyzeScreenSendsThirteenEventsToAnalytics() {
        MainActivity main = main();
        click(main, "demo_analyze");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AnalyzeActivity.class.getName(), next.getComponent().getClassName());
        AnalyzeActivity analyze = Robolectric.buildActivity(AnalyzeActivity.class, next).setup().get();
        assertTrue(logs("TalkingData").contains("init demo-td-app-id channel xiaomi"));
        // Clearing the log drops the init lines, so only the events sent by the click are counted.
        ShadowLog.clear();
        click(analyze, "demo_analyze");
        List<String> events = logs("TalkingData");
        assertEquals(13, events.size());
        assertTrue(events.get(0).startsWith("event 自定义事件ID {name=自定义事件名称"));
        // The thirteenth and last event is gameExit with no parameters.
        assertEquals("event gameExit {}", events.get(12));
    }

    @Test
    public void adScreenShowsAndReloadsInterstitialRewardsVideoAndShowsBannerAtTheBottom() {
        MainActivity main = main();
        click(main, "demo_ad");
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(logs("banner").contains("banner shown"));
        WindowManager windows = (WindowManager) ad.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The banner is the only RelativeLayout among the window manager's views.
        ViewGroup bannerWindow = (ViewGroup) views.stream().filter(v -> v instanceof RelativeLayout).findFirst().get();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((WindowManager.LayoutParams) bannerWindow.getLayoutParams()).gravity);
        assertEquals(1, bannerWindow.getChildCount());

        ad.findViewById(R.id.demo_load_ins).performClick();
        assertTrue(logs("222").contains("interstitial prepared"));
        ad.findViewById(R.id.demo_show_ins).performClick();
        List<String> log = logs("222");
        // "shown" must come before "close", and a "prepared" line after the close shows the
        // interstitial was loaded again.
        int closed = log.indexOf("interstitial close");
        assertTrue(log.indexOf("interstitial shown") >= 0 && closed > log.indexOf("interstitial shown"));
        assertEquals("interstitial prepared", log.subList(closed, log.size()).stream()
                .filter("interstitial prepared"::equals).findFirst().orElse(null));
        // The reload leaves an interstitial ready for the next show.
        assertTrue(GemOfflineAd.getApi().getInterstitial().isReady());

        ad.findViewById(R.id.demo_load_video).performClick();
        ad.findViewById(R.id.demo_show_video).performClick();
        // Loading and then showing the video reaches its reward.
        assertTrue(logs("222").contains("video reward"));
    }

    private static SplashActivity launch() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity from the manifest, so a wrong launcher entry fails here.
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // each image is decoded on a thread of its own, then faded in on the main looper
        for (int i = 0; i < 100 && shadowOf(splash).getLastRequestedPermission() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        return splash;
    }

    private static void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    private static AlertDialog deny(SplashActivity splash) {
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertFalse(splash.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertWentToMain(SplashActivity splash) {
        Intent next;
        // Skips the started intents that have no component and returns the first one that names an
        // activity.
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next != null && next.getComponent() == null); // the permission dialog's own intent
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The logo splash's own container, where each image is added in turn. */
    private static ViewGroup logos(SplashActivity splash) {
        // The first child of the content view is the container that the splash adds its logos to.
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int pixel(View image) {
        // Samples the top-left pixel, which is enough to tell the two solid-colour logos apart.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int id(Activity activity, String name) {
        // Looks the id up by name; a missing name gives 0, and findViewById then returns null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void click(Activity activity, String button) {
        activity.findViewById(id(activity, button)).performClick();
        // Runs main-looper work started by the click, such as dialogs and callbacks, before the
        // test checks anything.
        idle();
    }
}
