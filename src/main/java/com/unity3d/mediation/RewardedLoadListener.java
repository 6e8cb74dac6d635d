/*
 * Bridges one rewarded ad's load result from the adapter back to the waterfall's AdLoadCallback.
 * The listener is built with the very ad object it listens for, so on success it can hand that
 * object on.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.waterfallservice.AdLoadCallback;

import org.jetbrains.annotations.NotNull;

/**
 * {@link IMediationRewardedLoadListener} passed to an {@link IMediationRewardedAd} when it is
 * loaded. It forwards the load result to the load callback.
 */
public class RewardedLoadListener implements IMediationRewardedLoadListener {
    @NotNull
    public final AdLoadCallback loadCallback;
    @NotNull
    public final RewardedAdLoaderFactory parentFactory;
    /**
     * The ad being loaded, kept so that onLoaded can pass this same object, not a wrapper, to the
     * callback.
     */
    public final IMediationRewardedAd rewardedAd;

    public RewardedLoadListener(@NotNull RewardedAdLoaderFactory parentFactory,
                         @NotNull AdLoadCallback loadCallback,
                         IMediationRewardedAd rewardedAd) {
        this.parentFactory = parentFactory;
        this.loadCallback = loadCallback;
        this.rewardedAd = rewardedAd;
    }

    /**
     * The adapter's error category and the network's own message go through unchanged, so the
     * callback can format or report both.
     */
    @Override
    public void onFailed(@NotNull AdapterLoadError loadError, @NotNull String adNetworkLoadError) {
        loadCallback.onLoadFailed(loadError, adNetworkLoadError);
    }

    @Override
    public void onLoaded() {
        // The callback receives the adapter's ad object itself; identity checks against the
        // adapter's created ad hold.
        loadCallback.onLoaded(rewardedAd);
    }
}
