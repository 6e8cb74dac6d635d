/*
 * An interstitial ad as the app sees it, carrying its own state holder.
 */
package com.unity3d.mediation;

public class InterstitialAd {
    public final AdStateHolder adStateHolder = new AdStateHolder();
}
