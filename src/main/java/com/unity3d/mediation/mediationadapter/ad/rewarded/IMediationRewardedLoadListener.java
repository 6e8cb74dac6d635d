/*
 * Receives a rewarded ad's load outcome: success, or the error category plus the network's own
 * message.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

public interface IMediationRewardedLoadListener {
    void onLoaded();

    void onFailed(@NonNull AdapterLoadError loadError, @NonNull String adNetworkLoadError);
}
