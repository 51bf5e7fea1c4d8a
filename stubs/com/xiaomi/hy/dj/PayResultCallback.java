/* Stand-in for Xiaomi's pay SDK: the pay result. */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int errorCode, String errorMsg);

    void onSuccess(String result);
}
