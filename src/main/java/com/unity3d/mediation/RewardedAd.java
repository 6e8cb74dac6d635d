/*
 * A rewarded ad as the app sees it, carrying its own state holder.
 */
package com.unity3d.mediation;

public class RewardedAd {
    public final AdStateHolder stateHolder = new AdStateHolder();
}
