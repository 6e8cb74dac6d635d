/*
 * Declares the click and impression callbacks through which a banner's events are reported.
 */
package com.unity3d.mediation;

public final class BannerAdView {
    public interface AdEventListener {
        void onClicked();

        void onImpression();
    }
}
