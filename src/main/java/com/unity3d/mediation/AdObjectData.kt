/*
 * Holds the inputs for loading one ad unit: the ad format, game, ad unit and bundle ids, privacy
 * consents per law, a PII-scrub flag, optional failure-event extras and the factory that creates
 * loaders of type T. It also derives the instantiation-service format from the tracking format.
 * Equality, hashing and the string form all use the eight constructor values and leave out the
 * derived format.
 */
package com.unity3d.mediation

import com.unity3d.mediation.ad.AdFormatMapper
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw
import com.unity3d.mediation.tracking.AdFailureTracker
import com.unity3d.mediation.tracking.v2.proto.TrackingAdUnitFormat
import com.unity3d.mediation.waterfallservice.AdLoaderFactory

class AdObjectData<T>(
    val trackingAdUnitFormat: TrackingAdUnitFormat,
    val gameId: String,
    val adUnitId: String,
    val bundleId: String,
    val privacyInformation: Map<AdapterDataPrivacyLaw, AdapterConsentStatus>,
    val scrubPii: Boolean,
    val eventExtras: AdFailureTracker.EventExtras?,
    val adapterFactory: AdLoaderFactory<T>
) {
    /**
     * Computed once, at construction, from trackingAdUnitFormat. Because it depends only on that
     * value, equals and hashCode can leave it out.
     */
    val instantiationAdUnitFormat: Enums.AdUnitFormat = AdFormatMapper.getInstantiationAdUnitFormat(trackingAdUnitFormat)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection lets instances with different T compare equal when every field
        // matches. This works because T is erased at runtime.
        if (other !is AdObjectData<*>) return false

        if (trackingAdUnitFormat != other.trackingAdUnitFormat) return false
        if (gameId != other.gameId) return false
        if (adUnitId != other.adUnitId) return false
        if (bundleId != other.bundleId) return false
        // Map equality compares entries, not identity, so two separate maps holding the same
        // law-to-status pairs are equal.
        if (privacyInformation != other.privacyInformation) return false
        if (scrubPii != other.scrubPii) return false
        if (eventExtras != other.eventExtras) return false
        // Uses the factory's own equals, which is reference identity unless the factory class
        // overrides it.
        if (adapterFactory != other.adapterFactory) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in the same fields as equals, each multiplied by 31, so equal objects always hash
        // equally. A true scrubPii adds 1 and a null eventExtras adds 0.
        var result = trackingAdUnitFormat.hashCode()
        result = 31 * result + gameId.hashCode()
        result = 31 * result + adUnitId.hashCode()
        result = 31 * result + bundleId.hashCode()
        result = 31 * result + privacyInformation.hashCode()
        result = 31 * result + (if (scrubPii) 1 else 0)
        result = 31 * result + (eventExtras?.hashCode() ?: 0)
        result = 31 * result + adapterFactory.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdObjectData(" +
            "trackingAdUnitFormat=$trackingAdUnitFormat, " +
            "gameId=$gameId, " +
            "adUnitId=$adUnitId, " +
            "bundleId=$bundleId, " +
            "privacyInformation=$privacyInformation, " +
            "scrubPii=$scrubPii, " +
            "eventExtras=$eventExtras, " +
            "adapterFactory=$adapterFactory)"
    }
}
