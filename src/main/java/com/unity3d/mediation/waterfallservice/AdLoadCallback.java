package com.unity3d.mediation.waterfallservice;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * The result of one load; the waterfall that runs the loaders implements it.
 */
public interface AdLoadCallback {
    /**
     * Takes an Object because one callback serves both banner and rewarded ads.
     */
    void onLoaded(@NonNull Object ad);

    void onLoadFailed(@NonNull AdapterLoadError loadError, @NonNull String adNetworkLoadError);
}
