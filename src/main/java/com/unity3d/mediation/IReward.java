/*
 * A reward the app is told about, with amount and type as strings.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;

public interface IReward {
    @NonNull
    String getAmount();

    @NonNull
    String getType();
}
