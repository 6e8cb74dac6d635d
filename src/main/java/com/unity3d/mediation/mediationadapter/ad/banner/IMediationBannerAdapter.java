/*
 * A network adapter's banner factory. From the activity, the requested size, and the auction data
 * with consent, it returns a banner that is then loaded through its own load call.
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import android.app.Activity;
import android.util.Size;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

public interface IMediationBannerAdapter {
    @NonNull
    IMediationBannerAd createBannerAd(@NonNull Activity activity, @NonNull Size size, @NonNull MediationAdapterConfiguration configuration);
}
