/*
 * Login result code together with the account, a GemLoginInfo holding user id and token.
 */
package com.android.gemstone.sdk.offline;

public interface ILoginListener {
    void loginResult(GemOfflineResultCode code, GemLoginInfo loginInfo);
}
