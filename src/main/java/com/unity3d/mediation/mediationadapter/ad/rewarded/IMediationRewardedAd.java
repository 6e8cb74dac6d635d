/*
 * A network's rewarded ad, whose load result goes to the given listener.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import androidx.annotation.NonNull;

public interface IMediationRewardedAd {
    void load(@NonNull IMediationRewardedLoadListener listener);
}
