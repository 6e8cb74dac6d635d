/*
 * Holds one ad's current AdState, starting at UNLOADED; the volatile field makes each update
 * visible to other threads.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;

public final class AdStateHolder {
    private volatile AdState state = AdState.UNLOADED;

    @NonNull
    public AdState getState() {
        return state;
    }

    public void setState(@NonNull AdState state) {
        this.state = state;
    }
}
