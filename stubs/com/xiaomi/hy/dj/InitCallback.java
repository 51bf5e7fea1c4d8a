/* Stand-in for Xiaomi's pay SDK: the init result. */
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String msg);
}
