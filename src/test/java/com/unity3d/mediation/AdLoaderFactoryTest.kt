/*
 * Checks under Robolectric that the banner and rewarded loader factories create ads through the
 * registered adapter, and that they pass it the auction data, the stored consent and the size. It
 * also checks that banner events are relayed to the tracker, that load failures reach the
 * callback, and that networks without a matching adapter are rejected. Every result lands in one
 * list, so each assertion checks order and count together.
 */
package com.unity3d.mediation

import android.app.Activity
import android.content.Context
import android.util.Size
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw
import com.unity3d.mediation.stubs.StandInAdapter
import com.unity3d.mediation.waterfallservice.AdLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoaderFactoryTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = StandInAdapter()
    /**
     * Holds loaded ads and formatted failure strings in arrival order; a failure is recorded as
     * its error category, a colon, then the network message.
     */
    private val results = mutableListOf<Any>()
    private val callback = object : AdLoadCallback {
        override fun onLoaded(ad: Any) {
            results += ad
        }

        override fun onLoadFailed(loadError: AdapterLoadError, adNetworkLoadError: String) {
            results += "$loadError: $adNetworkLoadError"
        }
    }
    /**
     * Implements both interfaces: the banner factory takes a BannerStateListener, and click and
     * impression events are recorded through AdEventListener.
     */
    private val tracker = object : BannerStateListener, BannerAdView.AdEventListener {
        override fun onClicked() {
            results += "clicked"
        }

        override fun onImpression() {
            results += "impression"
        }
    }
    private val bannerFactory = BannerAdLoaderFactory(activity, BannerAdViewSize(320, 50), tracker)

    /**
     * MediationAdaptersManager is process-wide, so each test instance registers its own fresh
     * adapter over the previous one.
     */
    @Before
    fun register() = MediationAdaptersManager.register(AdNetwork.ADMOB, adapter)

    @Test
    fun bannerLoadsWithACopyOfTheDataTheStoredConsentAndTheSize() {
        // Stores GDPR consent by name, as DataPrivacy reads it; commit writes synchronously, so
        // the load below sees it.
        activity.getSharedPreferences(DataPrivacy.PREFERENCES, Context.MODE_PRIVATE).edit().putString("GDPR", "GRANTED").commit()
        val adData = mutableMapOf("placementId" to "banner")
        bannerFactory.createLoader(AdNetwork.ADMOB).load(callback, adData)
        // Changing the caller's map after load shows that the adapter kept its own copy, since
        // auctionData below still reads banner.
        adData["placementId"] = "changed"

        // single() also asserts that exactly one ad was created.
        val ad = adapter.ads.single() as StandInAdapter.BannerAd
        assertSame(ad, results.single())
        assertEquals(mapOf("placementId" to "banner"), ad.configuration.auctionData)
        assertEquals(mapOf(AdapterDataPrivacyLaw.GDPR to AdapterConsentStatus.GRANTED), ad.configuration.privacyConsent)
        assertEquals(Size(320, 50), ad.size)
        // Events fired on the adapter's listener must reach the tracker after the load result,
        // giving the order: ad, clicked, impression.
        ad.listener.onClicked()
        ad.listener.onImpression()
        assertEquals(listOf(ad, "clicked", "impression"), results)
    }

    @Test
    fun rewardedLoads() {
        RewardedAdLoaderFactory(activity).createLoader(AdNetwork.ADMOB).load(callback, mapOf("placementId" to "rewarded"))
        assertSame(adapter.ads.single(), results.single())
    }

    @Test
    fun failedLoadsReachTheCallback() {
        // Empty auction data must make both kinds fail identically, with INVALID_REQUEST and the
        // same message.
        bannerFactory.createLoader(AdNetwork.ADMOB).load(callback, emptyMap())
        RewardedAdLoaderFactory(activity).createLoader(AdNetwork.ADMOB).load(callback, emptyMap())
        assertEquals(List(2) { "INVALID_REQUEST: no placementId in the auction data" }, results)
    }

    @Test
    fun networkWithoutAnAdapterOfThatKindIsRejected() {
        // The lambda throws if it is ever called, so the next line passing proves that
        // createLoader alone creates no ad.
        MediationAdaptersManager.register(AdNetwork.APPLOVIN, IMediationBannerAdapter { _, _, _ -> error("not loaded") })
        bannerFactory.createLoader(AdNetwork.APPLOVIN)
        // The same network fails the rewarded lookup because its adapter lacks that interface, and
        // META, which has nothing registered, fails the banner lookup.
        assertThrows(IllegalArgumentException::class.java) { RewardedAdLoaderFactory(activity).createLoader(AdNetwork.APPLOVIN) }
        assertThrows(IllegalArgumentException::class.java) { bannerFactory.createLoader(AdNetwork.META) }
    }
}
