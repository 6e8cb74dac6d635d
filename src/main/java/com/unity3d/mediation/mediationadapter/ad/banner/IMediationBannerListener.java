/*
 * What a network banner reports: its load outcome, with the error category and the network's own
 * message on failure, plus clicks and impressions.
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

public interface IMediationBannerListener {
    void onClicked();

    void onImpression();

    void onFailed(@NonNull AdapterLoadError loadError, @NonNull String adNetworkLoadError);

    void onLoaded();
}
