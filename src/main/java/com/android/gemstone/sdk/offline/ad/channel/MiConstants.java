/*
 * Holds the GemAdConfig configuration name and the keys for Mimo credentials, per-format position
 * IDs and the debug flag.
 */
package com.android.gemstone.sdk.offline.ad.channel;

/**
 * @desc: mi constant
 */
public class MiConstants {
    public final static String MI_CONFIG_NAME = "GemAdConfig";
    public final static String MI_APP_ID = "MI_APP_ID";
    public final static String MI_APP_KEY = "MI_APP_KEY";
    public final static String MI_APP_TOKEN = "MI_APP_TOKEN";
    /**
     * The POS_* entries hold one or more ';'-separated position IDs.
     */
    public final static String MI_SPLASH_POS = "POS_SPLASH";
    public final static String MI_BANNER_POS = "POS_BANNER";
    public final static String MI_INTERSTITIAL_POS = "POS_INTERSTITIAL";
    public final static String MI_VIDEO_POS = "POS_VIDEO";
    public final static String MI_DEBUG = "MI_DEBUG";
}
