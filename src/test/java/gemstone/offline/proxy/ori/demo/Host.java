package gemstone.offline.proxy.ori.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the tests do as the host and the user: run the main looper, read the log, tap a pay method. */
public final class Host {
    private Host() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static String lastLog(String tag) {
        List<String> log = logs(tag);
        return log.get(log.size() - 1);
    }

    /** The rows of the open pay dialog, as the player sees them. */
    public static ListView payMethods() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("gem_choose_list", "id", dialog.getContext().getPackageName()));
    }

    public static void choosePayMethod(int row) {
        shadowOf(payMethods()).performItemClick(row);
        idle();
    }
}
