/*
 * The reward a network reports, with type and amount both as strings.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import androidx.annotation.NonNull;

public interface IMediationReward {
    @NonNull
    String getType();

    @NonNull
    String getAmount();
}
