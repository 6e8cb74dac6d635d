// A stand-in ad network for the tests and the example, not a real one: no ad service is reached.
// Its ads keep what they were created with and the listener they were loaded with; a load needs a
// "placementId" in the auction data. Clicks, impressions and shows are fired through the kept
// listener by the caller, as a network would.
package com.unity3d.mediation.stubs

import android.app.Activity
import android.util.Size
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

class StandInAdapter : IMediationBannerAdapter, IMediationRewardedAdapter {
    val ads = mutableListOf<Any>()

    override fun createBannerAd(activity: Activity, size: Size, configuration: MediationAdapterConfiguration) =
        BannerAd(size, configuration).also { ads += it }

    override fun createAd(activity: Activity, configuration: MediationAdapterConfiguration) =
        RewardedAd(configuration).also { ads += it }

    class BannerAd(val size: Size, val configuration: MediationAdapterConfiguration) : IMediationBannerAd {
        lateinit var listener: IMediationBannerListener

        override fun load(listener: IMediationBannerListener) {
            this.listener = listener
            load(configuration, listener::onLoaded, listener::onFailed)
        }
    }

    class RewardedAd(val configuration: MediationAdapterConfiguration) : IMediationRewardedAd {
        lateinit var listener: IMediationRewardedLoadListener

        override fun load(listener: IMediationRewardedLoadListener) {
            this.listener = listener
            load(configuration, listener::onLoaded, listener::onFailed)
        }
    }
}

private fun load(configuration: MediationAdapterConfiguration, onLoaded: () -> Unit, onFailed: (AdapterLoadError, String) -> Unit) =
    if (configuration.auctionData.containsKey("placementId")) onLoaded() else onFailed(AdapterLoadError.INVALID_REQUEST, "no placementId in the auction data")
