/*
 * Receives the result code once the SDK's initialisation ends.
 */
package com.android.gemstone.sdk.offline;

public interface IInitListener {
    void initResult(GemOfflineResultCode code);
}
