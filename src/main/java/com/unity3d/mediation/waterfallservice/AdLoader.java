/*
 * Loads one ad of type T from the given auction data, reporting the result through the callback.
 */
package com.unity3d.mediation.waterfallservice;

import androidx.annotation.NonNull;

import java.util.Map;

public interface AdLoader<T> {
    void load(@NonNull AdLoadCallback loadCallback, @NonNull Map<String, String> adData);
}
