package com.unity3d.mediation.errors;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public enum ShowError {
    AD_NOT_LOADED,
    AD_NETWORK_ERROR,
    UNKNOWN;

    /**
     * Each adapter error has the public value of the same name.
     */
    @NonNull
    public static ShowError asShowError(@NonNull AdapterShowError error) {
        // Matched by name, so an adapter error with no same-named value throws
        // IllegalArgumentException.
        return valueOf(error.name());
    }
}
