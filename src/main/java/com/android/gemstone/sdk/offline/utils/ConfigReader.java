package com.android.gemstone.sdk.offline.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the SDK's settings: Java properties files under assets, named without ".properties".
 */
public class ConfigReader {
    private static final String TAG = "ConfigReader";
    private static final String DEFAULT_CONFIG = "GemConfig";

    /**
     * @return the settings of assets/<file>.properties; empty when the file is missing
     */
    public static Properties read(Context context, String file) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file + ".properties")) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            GemLog.d(TAG, "no settings " + file + ": " + e.getMessage());
        }
        return properties;
    }

    /**
     * @return the key's value, trimmed, or "" when the file or the key is missing
     */
    public static String getString(Context context, String file, String key) {
        return read(context, file).getProperty(key, "").trim();
    }

    public static String getString(Context context, String key) {
        return getString(context, DEFAULT_CONFIG, key);
    }

    /**
     * @param index counted from 1
     * @return the index-th of the ';'-separated position ids under key, or null when there is none
     */
    public static String getAdPosID(Context context, String file, String key, int index) {
        String[] ids = getString(context, file, key).split(";");
        if (index < 1 || index > ids.length || ids[index - 1].trim().length() == 0) {
            return null;
        }
        return ids[index - 1].trim();
    }
}
