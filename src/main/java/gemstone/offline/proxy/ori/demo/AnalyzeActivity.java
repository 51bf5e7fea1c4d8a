/*
 * Demo screen for the offline analytics SDK. onCreate sets up the analyzer, one button sends a
 * fixed series of sample events through it, and resume and pause are forwarded to it. The layout
 * and button ids are looked up by name at runtime instead of through R.
 */
package gemstone.offline.proxy.ori.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.gemstone.sdk.offline.GemOfflineAnalyze;

import java.util.HashMap;
import java.util.Map;

public class AnalyzeActivity extends Activity {

    private GemOfflineAnalyze analyzer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getResources().getIdentifier("demo_analyze", "layout", getPackageName()));

        // The listener can be attached before the analyzer exists because clicks arrive on the
        // main thread only after onCreate returns.
        Button report = findViewById(nameToId("demo_analyze"));
        report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAllEvent();
            }
        });

        analyzer = GemOfflineAnalyze.getAnalyzer();
        analyzer.initializeAnalyzer(this);
    }

    /**
     * Resolves a view id by name within this package; it returns 0 when nothing matches.
     */
    private int nameToId(String str) {
        return getResources().getIdentifier(str, "id", getPackageName());
    }

    /**
     * Sends one event of each kind in a fixed order: the custom event and login first, then level,
     * missions, purchases and virtual items, and exit last. Each press sends the whole series
     * again.
     */
    private void reportAllEvent() {
        // These extra key-value pairs go only with the custom event.
        Map<String, Object> event = new HashMap<>();
        event.put("额外信息key1", "额外信息值1");
        event.put("额外信息key2", "额外信息值2");
        event.put("额外信息key3", "额外信息值3");
        // 自定义事件
        analyzer.customEvent("自定义事件ID", "自定义事件名称", "自定义事件的值", event);
        // 游戏登陆
        analyzer.onGameLogin(this);
        // 玩家升级
        analyzer.onLevelUp(10);
        // 任务流水
        analyzer.onMissionBegin("任务ID");
        // 任务流水
        analyzer.onMissionCompleted("任务ID");
        // 任务流水
        analyzer.onMissionFailed("任务ID", "失败原因");
        // 内购流水
        analyzer.onPurchase("订单ID", "充值物品ID或名称", 648d, "CNY", 6480d);
        // 内购成功
        analyzer.onPurchaseSuccess("订单ID");
        // 虚拟流水
        analyzer.onPurchaseVirtualItem("虚拟物品ID或名称", 1, 1000d);
        // 虚拟流水
        analyzer.onRewardVirtualCurrency("虚拟资源名称", 1000d, "获得原因", 9999d);
        // 虚拟流水
        analyzer.onUseVirtualCurrency("虚拟资源名称", 1000d, "使用原因", 9999d);
        // 虚拟流水
        analyzer.onUseVirtualItem("虚拟道具名称", 1);
        // 游戏退出
        analyzer.onGameExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (analyzer != null) {
            analyzer.onActivityResume(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (analyzer != null) {
            analyzer.onActivityPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("analyze", "analyze destroy");
        super.onDestroy();
    }

}
