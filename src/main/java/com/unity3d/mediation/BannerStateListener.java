package com.unity3d.mediation;

/**
 * The banner tracker that a {@link BannerAdLoaderFactory} is given; it also implements
 * {@link BannerAdView.AdEventListener}.
 */
public interface BannerStateListener {
}
