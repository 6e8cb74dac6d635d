/*
 * A network's report of a rewarded ad's show, adding the earned reward to the shown, click,
 * impression, failure and close events.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public interface IMediationRewardedShowListener {
    void onShown();

    void onUserRewarded(@NonNull IMediationReward reward);

    void onClicked();

    void onImpression();

    void onFailed(@NonNull AdapterShowError error, @NonNull String message);

    void onClosed();
}
