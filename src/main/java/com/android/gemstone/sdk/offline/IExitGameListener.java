/*
 * Exit outcome: either the game shows its own exit UI, or the channel's UI was used.
 */
package com.android.gemstone.sdk.offline;

public interface IExitGameListener {
    void exitWithGameUi();

    void exitByChannelUi(boolean needSelfExitLogic);
}
