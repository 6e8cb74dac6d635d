/*
 * Translates the tracking service's ad unit format into the instantiation service's enum of the
 * same name.
 */
package com.unity3d.mediation.ad

import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.tracking.v2.proto.TrackingAdUnitFormat

object AdFormatMapper {
    /**
     * The when expression must cover every tracking format, so a new format will not compile until
     * it is mapped here.
     */
    fun getInstantiationAdUnitFormat(format: TrackingAdUnitFormat): Enums.AdUnitFormat = when (format) {
        TrackingAdUnitFormat.AD_UNIT_FORMAT_BANNER -> Enums.AdUnitFormat.AD_UNIT_FORMAT_BANNER
        TrackingAdUnitFormat.AD_UNIT_FORMAT_INTERSTITIAL -> Enums.AdUnitFormat.AD_UNIT_FORMAT_INTERSTITIAL
        TrackingAdUnitFormat.AD_UNIT_FORMAT_REWARDED -> Enums.AdUnitFormat.AD_UNIT_FORMAT_REWARDED
    }
}
