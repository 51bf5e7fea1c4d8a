package com.android.gemstone.sdk.offline;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One native ad a channel delivers. Render type 1 is drawn by the channel into a registered
 * container; render type 2 is drawn by the game, which reports shows and clicks by hand.
 */
public abstract class GemNativeAd {
    public abstract int getRenderType();

    public abstract int getImagePatternType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract String getImgUrl();

    public abstract List<String> getImgGroup();

    public abstract void registerView(Activity activity, ViewGroup container, View clickView, View closeView);

    public abstract void showAdViewManual(View view);

    public abstract void clickAdManual(View view);
}
