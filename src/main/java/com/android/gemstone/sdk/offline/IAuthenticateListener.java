/*
 * Receives the result code of a real-name authentication request.
 */
package com.android.gemstone.sdk.offline;

public interface IAuthenticateListener {
    void authenticateResult(GemOfflineResultCode code);
}
