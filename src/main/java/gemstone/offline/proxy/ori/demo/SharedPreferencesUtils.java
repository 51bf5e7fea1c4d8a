/*
 * Stores pending payment order ids in the "orders" SharedPreferences file, one entry per id, with
 * the id used as both key and value. A single Editor is reused, and add and remove commit
 * synchronously, so each change is written before they return.
 */
package gemstone.offline.proxy.ori.demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtils {

    private final SharedPreferences sp;
    private final SharedPreferences.Editor editor;

    @SuppressLint("WrongConstant")
    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences("orders", Context.MODE_APPEND);
        editor = sp.edit();
    }

    public void add(String key) {
        editor.putString(key, key);
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public Map<String, String> getOrders() {
        // The unchecked cast holds only while every entry in the file was written by add as a
        // String.
        return (Map<String, String>) sp.getAll();
    }
}
