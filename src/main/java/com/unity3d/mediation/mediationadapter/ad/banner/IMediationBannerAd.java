/*
 * A network's banner that reports its load result and events to the given listener.
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import androidx.annotation.NonNull;

public interface IMediationBannerAd {
    void load(@NonNull IMediationBannerListener listener);
}
