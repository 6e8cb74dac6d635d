/*
 * Builds per-network loaders that create and load banner ads for the waterfall. createLoader looks
 * up the banner adapter for a network and returns a loader lambda. Each call of that lambda runs
 * loadBannerAd, which builds the adapter configuration from a copy of the auction data plus the
 * current privacy consent, asks the adapter for a banner of the fixed size, and starts its load
 * with a BannerLoadListener. That listener reports the result to the waterfall callback and
 * forwards clicks and impressions to the tracker held here.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.util.Size;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter;
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus;
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw;
import com.unity3d.mediation.waterfallservice.AdLoadCallback;
import com.unity3d.mediation.waterfallservice.AdLoader;
import com.unity3d.mediation.waterfallservice.AdLoaderFactory;

import java.util.HashMap;
import java.util.Map;

public class BannerAdLoaderFactory implements AdLoaderFactory<IMediationBannerAd> {

    public final Activity activity;
    public final BannerAdViewSize adSize;
    /**
     * Shared by every banner this factory creates. BannerLoadListener casts it to
     * BannerAdView.AdEventListener for clicks and impressions, so it must also implement that
     * interface or the cast throws.
     */
    public final BannerStateListener tracker;

    public BannerAdLoaderFactory(@NonNull Activity activity,
                          @NonNull BannerAdViewSize adSize,
                          @NonNull BannerStateListener tracker) {
        this.activity = activity;
        this.adSize = adSize;
        this.tracker = tracker;
    }

    private void loadBannerAd(@NonNull IMediationBannerAdapter adapter,
                              @NonNull AdLoadCallback loadCallback,
                              @NonNull Map<String, String> adData) {
        // Copied so the configuration handed to the adapter does not share the caller's map.
        Map<String, String> auctionData = new HashMap<>(adData);
        // Consent is read at each load, so a change between loads is seen by the next one.
        Map<AdapterDataPrivacyLaw, AdapterConsentStatus> privacyConsentData = DataPrivacy.getPrivacyConsentData(activity);

        MediationAdapterConfiguration mediationRequest = new MediationAdapterConfiguration(auctionData, privacyConsentData);
        IMediationBannerAd bannerAd = adapter.createBannerAd(activity, new Size(adSize.getWidth(), adSize.getHeight()), mediationRequest);
        bannerAd.load(new BannerLoadListener(this, loadCallback, bannerAd));
    }

    @NonNull
    @Override
    public AdLoader<IMediationBannerAd> createLoader(@NonNull AdNetwork adNetwork) throws IllegalArgumentException {
        // Looked up once per loader, not once per load, so every load from the returned loader
        // reuses this adapter.
        IMediationBannerAdapter bannerAdapter = MediationAdaptersManager.INSTANCE.getBannerAdapterForAdNetwork(adNetwork);
        return (loadCallback, adData) -> loadBannerAd(bannerAdapter, loadCallback, adData);
    }

    @Override
    public @NonNull Class<IMediationBannerAdapter> getAdapterClass() {
        return IMediationBannerAdapter.class;
    }
}
