package com.unity3d.mediation.tracking.v2.proto;

/**
 * Plain stand-in for the generated protocol enum of the tracking service; no protobuf is built.
 */
public enum TrackingAdUnitFormat {
    /**
     * Names match Enums.AdUnitFormat; AdFormatMapper maps each format to its namesake.
     */
    AD_UNIT_FORMAT_BANNER,
    AD_UNIT_FORMAT_INTERSTITIAL,
    AD_UNIT_FORMAT_REWARDED
}
