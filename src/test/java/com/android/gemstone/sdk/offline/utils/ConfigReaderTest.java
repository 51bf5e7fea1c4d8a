/*
 * Reads settings from the app's assets through ConfigReader, by key, with or without a file name,
 * and reads ad position ids by key and index. Missing values come back as an empty string from
 * getString and as null from getAdPosID.
 */
package com.android.gemstone.sdk.offline.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings under assets, as the SDK reads them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeFromTheNamedFileOrGemConfigAndMissingOnesAreEmpty() {
        assertEquals("com.android.gemstone.sdk.offline.ad.channel.MiAd", ConfigReader.getString(app, "GemAdConfig", "ADCHANNEL"));
        // The two-argument form finds MI_APP_ID even though no file name is given.
        assertEquals("demo-mi-pay-app-id", ConfigReader.getString(app, "MI_APP_ID"));
        // A missing key and a missing file both give "" rather than null.
        assertEquals("", ConfigReader.getString(app, "GemAdConfig", "NO_SUCH_KEY"));
        assertEquals("", ConfigReader.getString(app, "NoSuchFile", "ADCHANNEL"));
    }

    @Test
    public void positionIdsAreCountedFromOne() {
        // Index 1 is the first id; POS_VIDEO holds one id, so index 2 and index 0 both fall
        // outside and give null.
        assertEquals("demo-video-pos", ConfigReader.getAdPosID(app, "GemAdConfig", "POS_VIDEO", 1));
        assertNull(ConfigReader.getAdPosID(app, "GemAdConfig", "POS_VIDEO", 2));
        assertNull(ConfigReader.getAdPosID(app, "GemAdConfig", "POS_VIDEO", 0));
        assertNull(ConfigReader.getAdPosID(app, "GemAdConfig", "NO_SUCH_KEY", 1));
    }
}
