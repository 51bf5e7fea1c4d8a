package com.android.gemstone.sdk.offline;

/**
 * Result codes that the SDK hands back to the game through its listeners.
 */
public enum GemOfflineResultCode {
    INIT_DONE,
    INIT_ERROR,
    PAY_SUCCESS,
    PAY_FAILED,
    PAY_FAILED_CANCEL,
    PAY_FAILED_ERROR_PAYMENT,
    PAY_NEED_CHECK,
    CHECK_ORDER_SUCCESS,
    CHECK_ORDER_FAILED,
    CHECK_ORDER_PROCESSING,
    CHECK_ORDER_UNSUPPORTED,
    USER_LOGIN_UNSUPPORTED,
    USER_AUTHENTICATE_UNSUPPORTED,
    AD_CHANNEL_ERROR,
    AD_POS_ID_ERROR
}
