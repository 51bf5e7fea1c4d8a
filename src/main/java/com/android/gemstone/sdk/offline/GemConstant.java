package com.android.gemstone.sdk.offline;

/**
 * 常量
 */
public interface GemConstant {
    /**
     * Request codes for the settings screen and the permission dialog; they must stay distinct.
     */
    int REQUEST_PRE_SET = 0x10024;
    int REQ_PERMISSION_CODE = 0x10025;
}
