/* Stand-in for Xiaomi's ad SDK: the ad types. */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER,
    AD_INTERSTITIAL,
    AD_SPLASH,
    AD_REWARDED_VIDEO
}
