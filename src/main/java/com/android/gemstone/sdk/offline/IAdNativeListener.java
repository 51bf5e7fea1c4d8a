/*
 * Native ad callbacks: the loaded GemNativeAd list arrives through onMaterialPrepared, apart from
 * prepare failures.
 */
package com.android.gemstone.sdk.offline;

import java.util.List;

public interface IAdNativeListener {
    void onMaterialPrepared(List<GemNativeAd> adInfos);

    void onAdPrepared();

    void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg);

    void onAdAnalyzeFailed(String msg);
}
