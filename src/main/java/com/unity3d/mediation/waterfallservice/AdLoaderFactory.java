package com.unity3d.mediation.waterfallservice;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Builds, for an ad network, a loader of ads of type T through that network's adapter.
 */
public interface AdLoaderFactory<T> {
    /**
     * @throws IllegalArgumentException when no adapter of this kind is registered for the network.
     */
    @NonNull
    AdLoader<T> createLoader(@NonNull AdNetwork adNetwork) throws IllegalArgumentException;

    @NonNull
    Class<?> getAdapterClass();
}
