/*
 * Builds per-network loaders that create and load rewarded ads for the waterfall. createLoader
 * resolves the rewarded adapter for a network and returns a lambda. Each call of that lambda runs
 * loadRewardedAd, which joins a copy of the auction data with the privacy consent read at that
 * moment into an adapter configuration. The adapter then creates the ad for the activity, and its
 * load starts with a RewardedLoadListener tied to this factory, the callback and the new ad.
 */
package com.unity3d.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus;
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw;
import com.unity3d.mediation.waterfallservice.AdLoadCallback;
import com.unity3d.mediation.waterfallservice.AdLoader;
import com.unity3d.mediation.waterfallservice.AdLoaderFactory;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdLoaderFactory implements AdLoaderFactory<IMediationRewardedAd> {

    public final Activity activity;

    public RewardedAdLoaderFactory(@NonNull Activity activity) {
        this.activity = activity;
    }

    private void loadRewardedAd(@NonNull IMediationRewardedAdapter adapter,
                              @NonNull AdLoadCallback loadCallback,
                              @NonNull Map<String, String> adData) {
        // Copied per load so the adapter configuration does not share the caller's map.
        Map<String, String> auctionData = new HashMap<>(adData);
        // Consent is read on every load rather than once per factory.
        Map<AdapterDataPrivacyLaw, AdapterConsentStatus> privacyConsentData = DataPrivacy.getPrivacyConsentData(activity);

        MediationAdapterConfiguration mediationRequest = new MediationAdapterConfiguration(auctionData, privacyConsentData);
        IMediationRewardedAd rewardedAd = adapter.createAd(activity, mediationRequest);
        rewardedAd.load(new RewardedLoadListener(this, loadCallback, rewardedAd));
    }

    @NonNull
    @Override
    public AdLoader<IMediationRewardedAd> createLoader(@NonNull AdNetwork adNetwork) throws IllegalArgumentException {
        // Every load from the returned loader reuses this one adapter instance.
        IMediationRewardedAdapter rewardedAdAdapter = MediationAdaptersManager.INSTANCE.getRewardedAdAdapterForAdNetwork(adNetwork);
        return (loadCallback, adData) -> loadRewardedAd(rewardedAdAdapter, loadCallback, adData);
    }

    @Override
    public @NonNull Class<IMediationRewardedAdapter> getAdapterClass() {
        return IMediationRewardedAdapter.class;
    }
}
