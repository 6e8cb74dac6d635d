/*
 * A network's report of an interstitial's show lifecycle, with the error category and network
 * message when showing fails.
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public interface IMediationInterstitialShowListener {
    void onShown();

    void onClicked();

    void onImpression();

    void onFailed(@NonNull AdapterShowError showError, @NonNull String adNetworkShowError);

    void onClosed();
}
