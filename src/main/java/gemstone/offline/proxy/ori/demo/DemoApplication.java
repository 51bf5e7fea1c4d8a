/*
 * Application subclass that runs the SDK's static hooks after the matching superclass calls.
 * attachBaseContext, which Android calls before onCreate, also turns on debug logging, and
 * onCreate then calls onApplicationCreate.
 */
package gemstone.offline.proxy.ori.demo;

import android.content.Context;
import android.util.Log;

import com.android.gemstone.sdk.offline.GemOfflineApplication;
import com.android.gemstone.sdk.offline.utils.GemLog;

public class DemoApplication extends GemOfflineApplication {

	@Override
	public void onCreate() {
		Log.e("222", "on create");
		super.onCreate();
        GemOfflineApplication.onApplicationCreate(this);
        
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		GemLog.runDebug();
        GemOfflineApplication.onAttachBaseContext(this);
    }

	@Override
	public void onTerminate() {
		Log.e("app", "on terminate");
		super.onTerminate();
	}

}
