/*
 * The app's callbacks for one rewarded ad's show, including the earned reward. A failed show
 * carries the public ShowError and the network's message.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.ShowError;

public interface IRewardedAdShowListener {
    void onRewardedShowed(@NonNull RewardedAd rewardedAd);

    void onRewardedClicked(@NonNull RewardedAd rewardedAd);

    void onUserRewarded(@NonNull RewardedAd rewardedAd, @NonNull IReward reward);

    void onRewardedFailedShow(@NonNull RewardedAd rewardedAd, @NonNull ShowError error, @NonNull String msg);

    void onRewardedClosed(@NonNull RewardedAd rewardedAd);
}
