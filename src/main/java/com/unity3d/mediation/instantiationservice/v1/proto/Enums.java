package com.unity3d.mediation.instantiationservice.v1.proto;

/**
 * Plain stand-ins for the generated protocol enums of the instantiation service; no protobuf is
 * built.
 */
public final class Enums {
    /**
     * Same names as TrackingAdUnitFormat; a test checks that each format maps to its namesake.
     */
    public enum AdUnitFormat {
        AD_UNIT_FORMAT_BANNER,
        AD_UNIT_FORMAT_INTERSTITIAL,
        AD_UNIT_FORMAT_REWARDED
    }

    public enum UsageType {
        USAGE_TYPE_LIVE,
        USAGE_TYPE_TEST
    }
}
