/*
 * Checks that AdObjectData compares by value, nullable event extras included, and derives an
 * instantiation format whose name matches the tracking format.
 */
package com.unity3d.mediation

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw
import com.unity3d.mediation.tracking.AdFailureTracker
import com.unity3d.mediation.tracking.v2.proto.TrackingAdUnitFormat
import com.unity3d.mediation.waterfallservice.AdLoader
import com.unity3d.mediation.waterfallservice.AdLoaderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AdObjectDataTest {
    /**
     * One shared do-nothing factory, so every AdObjectData built here holds the same factory and
     * the other fields decide equality.
     */
    private val factory = object : AdLoaderFactory<Any> {
        override fun createLoader(adNetwork: AdNetwork) = AdLoader<Any> { _, _ -> }
        override fun getAdapterClass() = Any::class.java
    }

    /**
     * The defaults give a rewarded unit with one extra entry; each assertion varies one argument
     * to see whether that alone changes equality.
     */
    private fun data(
        format: TrackingAdUnitFormat = TrackingAdUnitFormat.AD_UNIT_FORMAT_REWARDED,
        adUnitId: String = "unit",
        eventExtras: AdFailureTracker.EventExtras? = AdFailureTracker.EventExtras(mapOf("key" to "value"))
    ) = AdObjectData(format, "game", adUnitId, "bundle", mapOf(AdapterDataPrivacyLaw.GDPR to AdapterConsentStatus.GRANTED), false, eventExtras, factory)

    @Test
    fun equalByValue() {
        assertEquals(data(), data())
        assertEquals(data().hashCode(), data().hashCode())
        assertEquals(data(eventExtras = null), data(eventExtras = null))
        // Checking both orders covers a null extras on either side of equals.
        assertNotEquals(data(), data(eventExtras = null))
        assertNotEquals(data(eventExtras = null), data())
        assertNotEquals(data(), data(adUnitId = "other"))
        assertNotEquals(data(), data(format = TrackingAdUnitFormat.AD_UNIT_FORMAT_INTERSTITIAL))
    }

    @Test
    fun instantiationFormatMatchesTheTrackingFormat() {
        for (format in TrackingAdUnitFormat.values()) {
            // Compares names because the two formats are distinct enum types.
            assertEquals(format.name, data(format).instantiationAdUnitFormat.name)
        }
    }
}
