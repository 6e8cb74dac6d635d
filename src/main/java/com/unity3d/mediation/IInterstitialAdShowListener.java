/*
 * The app's callbacks for one interstitial's show. Each gets the ad, and a failed show also gets
 * the public ShowError and the network's message.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.ShowError;

public interface IInterstitialAdShowListener {
    void onInterstitialShowed(@NonNull InterstitialAd interstitialAd);

    void onInterstitialClicked(@NonNull InterstitialAd interstitialAd);

    void onInterstitialFailedShow(@NonNull InterstitialAd interstitialAd, @NonNull ShowError error, @NonNull String msg);

    void onInterstitialClosed(@NonNull InterstitialAd interstitialAd);
}
