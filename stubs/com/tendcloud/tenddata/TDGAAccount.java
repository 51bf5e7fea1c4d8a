/* Stand-in for TalkingData's game analytics: the player's account. */
package com.tendcloud.tenddata;

/**
 * Unlike TalkingData's SDK, which reports the account to its service, this stub only writes each
 * call as a log line under tag TalkingData.
 */
public class TDGAAccount {
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.track("account " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        TalkingDataGA.track("account " + accountId + " level " + level);
    }
}
