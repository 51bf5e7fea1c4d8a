package com.android.gemstone.sdk.offline;

/**
 * 常量
 */
public interface GemConstant {
    /**
     * Request codes for the settings screen and the permission dialog; they must stay distinct.
     * A permission request code must fit in 16 bits, or a support-library activity rejects it.
     */
    int REQUEST_PRE_SET = 0x10024;
    int REQ_PERMISSION_CODE = 0x0025;
}
