/*
 * A network adapter's factory for rewarded ads, built from the activity and the auction data with
 * consent.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

public interface IMediationRewardedAdapter {
    @NonNull
    IMediationRewardedAd createAd(@NonNull Activity activity, @NonNull MediationAdapterConfiguration configuration);
}
