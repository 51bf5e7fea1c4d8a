package gemstone.offline.proxy.ori.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the demo app as Android would: the manifest's launcher activity, then whatever each
 * screen starts next, with the log on stdout. Android's part only (the host here is
 * Robolectric): the user grants the permission the app asks for. Not matched by surefire's
 * default includes; run it with
 *   mvn -q test -Dtest=DemoStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    private static final String TAG = "DemoStart";

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = start(intent);
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                Log.i(TAG, "the user grants " + String.join(", ", asked.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                answered = asked;
            }
            Intent next = shadow.getNextStartedActivity();
            // the permission dialog's intent is the host's own; it was answered above
            if (next != null && next.getComponent() != null) {
                Log.i(TAG, "next: " + next);
                activity = start(next);
            }
        }
        Log.i(TAG, "on screen: " + activity.getLocalClassName());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
