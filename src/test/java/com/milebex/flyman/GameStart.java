package com.milebex.flyman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import yz.integrate.pay.PayProxy;

/**
 * Unity's part: starts MyActivity as the game's main activity (the manifest's application runs
 * first), then makes the calls the game's C# scripts make; what reaches UnitySendMessage is
 * logged with the tag "Unity". The player taps the first pay method of the pay dialog. Not
 * matched by surefire's default includes; run it with
 *   mvn -q test -Dtest=GameStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final String TAG = "GameStart";

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        MyActivity game = Robolectric.buildActivity(MyActivity.class).setup().get();

        Log.i(TAG, "PayProxy.Pay(\"1\", 600)");
        PayProxy.Pay("1", 600);
        ListView methods = (ListView) ShadowDialog.getLatestDialog().findViewById(
                game.getResources().getIdentifier("gem_choose_list", "id", game.getPackageName()));
        shadowOf(methods).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        Log.i(TAG, "PayProxy.showVideoAD(1)");
        PayProxy.showVideoAD(1);
        Log.i(TAG, "PayProxy.showInterstitialAD()");
        PayProxy.showInterstitialAD();
        Log.i(TAG, "PayProxy.reOrder()");
        PayProxy.reOrder();
        Log.i(TAG, "PayProxy.GetSimOpName() = " + PayProxy.GetSimOpName());
        Log.i(TAG, "PayProxy.GetChannel() = " + PayProxy.GetChannel());
        Log.i(TAG, "PayProxy.GetVerCode() = " + PayProxy.GetVerCode());
        Log.i(TAG, "PayProxy.Exit()");
        PayProxy.Exit();
        shadowOf(Looper.getMainLooper()).idle();
        Log.i(TAG, "game finishing: " + game.isFinishing());
    }
}
