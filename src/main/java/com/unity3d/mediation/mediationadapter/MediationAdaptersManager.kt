/*
 * A process-wide registry; each lookup casts the stored adapter to the requested kind and throws
 * when none fits.
 */
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter
import java.util.concurrent.ConcurrentHashMap

/**
 * The adapter registered for each ad network; one adapter may serve several ad kinds.
 */
object MediationAdaptersManager {
    private val adapters = ConcurrentHashMap<AdNetwork, Any>()

    /**
     * A later registration for the same network replaces the earlier one, which lets tests
     * re-register ADMOB before each case.
     */
    fun register(adNetwork: AdNetwork, adapter: Any) {
        adapters[adNetwork] = adapter
    }

    /**
     * The as? cast yields null both when nothing is registered and when the adapter lacks this
     * interface, so either case throws; for example, a banner-only adapter fails the rewarded
     * lookup.
     */
    fun getBannerAdapterForAdNetwork(adNetwork: AdNetwork): IMediationBannerAdapter =
        adapters[adNetwork] as? IMediationBannerAdapter
            ?: throw IllegalArgumentException("No banner adapter registered for $adNetwork")

    fun getRewardedAdAdapterForAdNetwork(adNetwork: AdNetwork): IMediationRewardedAdapter =
        adapters[adNetwork] as? IMediationRewardedAdapter
            ?: throw IllegalArgumentException("No rewarded adapter registered for $adNetwork")
}
