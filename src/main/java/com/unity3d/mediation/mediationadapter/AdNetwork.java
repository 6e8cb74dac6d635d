/*
 * The ad networks an adapter can be registered for in MediationAdaptersManager.
 */
package com.unity3d.mediation.mediationadapter;

public enum AdNetwork {
    ADMOB,
    APPLOVIN,
    META
}
