package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.waterfallservice.AdLoadCallback;

import org.jetbrains.annotations.NotNull;

/**
 * {@link IMediationBannerListener} passed to an {@link IMediationBannerAd} when it is loaded.
 * It forwards the load result to the load callback, and clicks and impressions
 * to the banner view's listener.
 */
public class BannerLoadListener implements IMediationBannerListener {
    /**
     * Forwards a banner's load result to the waterfall callback, and its clicks and impressions to
     * the factory's tracker.
     */
    @NotNull
    public final AdLoadCallback loadCallback;
    @NotNull
    public final BannerAdLoaderFactory parentFactory;
    public final IMediationBannerAd bannerAd;

    /**
     * Create a BannerLoadListener that will be used by the {@link IMediationBannerAd}
     * to notify the load callback on load or load failure.
     * @param parentFactory A pointer to the {@link BannerAdLoaderFactory} which created the
     *                      {@link BannerLoadListener} instance.
     * @param loadCallback The load callback provided by the ad SDK wrapper.
     * @param bannerAd The mediated ad instance created by the adapter during the load step.
     */
    public BannerLoadListener(@NotNull BannerAdLoaderFactory parentFactory,
                       @NotNull AdLoadCallback loadCallback,
                       IMediationBannerAd bannerAd) {
        this.parentFactory = parentFactory;
        this.loadCallback = loadCallback;
        this.bannerAd = bannerAd;
    }

    /**
     * The tracker is declared as BannerStateListener but must also be a
     * BannerAdView.AdEventListener, or this cast throws ClassCastException.
     */
    @Override
    public void onClicked() {
        ((BannerAdView.AdEventListener) parentFactory.tracker).onClicked();
    }

    @Override
    public void onImpression() {
        ((BannerAdView.AdEventListener)parentFactory.tracker).onImpression();
    }

    @Override
    public void onFailed(@NotNull AdapterLoadError loadError, @NotNull String adNetworkLoadError) {
        loadCallback.onLoadFailed(loadError, adNetworkLoadError);
    }

    @Override
    public void onLoaded() {
        // The same ad instance the adapter created is handed back, so the callback receives the
        // object that actually loaded.
        loadCallback.onLoaded(bannerAd);
    }
}
