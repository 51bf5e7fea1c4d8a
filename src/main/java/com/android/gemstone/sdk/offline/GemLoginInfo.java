/*
 * Immutable pair of the user id and token that a channel's login hands back; both are set once in
 * the constructor.
 */
package com.android.gemstone.sdk.offline;

/**
 * The account a channel's login returns.
 */
public class GemLoginInfo {
    private final String uuid;
    private final String token;

    public GemLoginInfo(String uuid, String token) {
        this.uuid = uuid;
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }
}
