/* Stand-in for TalkingData's game analytics: missions. */
package com.tendcloud.tenddata;

/**
 * Unlike TalkingData's SDK, mission events here only become log lines.
 */
public class TDGAMission {
    public static void onBegin(String missionId) {
        TalkingDataGA.track("mission begin " + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.track("mission completed " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.track("mission failed " + missionId + ": " + cause);
    }
}
