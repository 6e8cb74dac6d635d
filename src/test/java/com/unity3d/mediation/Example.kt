/*
 * Runs the flow end to end: it registers StandInAdapter, points the TRACKING, DIAGNOSTICS and S2S
 * endpoints at a local server, and loads a banner and two rewarded ads. It then drives
 * interstitial and rewarded show events as a network would and prints every request the server
 * received. Results are printed rather than asserted, so the run shows behaviour without checking
 * it.
 */
package com.unity3d.mediation

import android.app.Activity
import android.content.Context
import com.unity3d.mediation.S2SUrlConfig.UrlKey
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.S2sCallbackSender
import com.unity3d.mediation.stubs.StandInAdapter
import com.unity3d.mediation.tracking.AdFailureTracker
import com.unity3d.mediation.tracking.AdShowTracker
import com.unity3d.mediation.tracking.HttpClient
import com.unity3d.mediation.tracking.TrackingInfo
import com.unity3d.mediation.waterfallservice.AdLoadCallback
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The example: the app's part, under Robolectric, with the stand-in ad network of stubs/ and the
 * endpoints on a local server. Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val server = MockWebServer()
        // Answers every request with an empty 200, so HttpClient's posts succeed and no failure is
        // logged.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = StandInAdapter()
        MediationAdaptersManager.register(AdNetwork.ADMOB, adapter)
        val urlConfig = UrlConfig()
        // Each key gets a path of its lowercase name, for example TRACKING becomes /tracking, so
        // the printed paths show which endpoint each request hit.
        for (key in listOf(UrlKey.TRACKING, UrlKey.DIAGNOSTICS, UrlKey.S2S)) {
            urlConfig.endpoints[key] = server.url("/" + key.name.lowercase()).toString()
        }
        // Seeds GDPR consent before loading, so the banner configuration printed below includes
        // it.
        activity.getSharedPreferences(DataPrivacy.PREFERENCES, Context.MODE_PRIVATE).edit().putString("GDPR", "GRANTED").commit()
        // Subscribers are static and stay registered for the rest of the process; data may be
        // null, hence the safe calls.
        ImpressionEventPublisher.subscribe { adUnitId, data -> println("impression subscriber: $adUnitId, event id ${data?.eventId}, timestamp ${data?.timestamp}") }

        // Loads.
        val loadCallback = object : AdLoadCallback {
            override fun onLoaded(ad: Any) = println("loaded: $ad")
            override fun onLoadFailed(loadError: AdapterLoadError, adNetworkLoadError: String) = println("load failed: $loadError, $adNetworkLoadError")
        }
        val bannerTracker = object : BannerStateListener, BannerAdView.AdEventListener {
            override fun onClicked() = println("banner tracker: clicked")
            override fun onImpression() = println("banner tracker: impression")
        }
        BannerAdLoaderFactory(activity, BannerAdViewSize(320, 50), bannerTracker).createLoader(AdNetwork.ADMOB)
            .load(loadCallback, mapOf("placementId" to "banner-placement"))
        // The banner was the adapter's first ad, so last() picks it before any rewarded ad is
        // created.
        val banner = adapter.ads.last() as StandInAdapter.BannerAd
        println("banner created at ${banner.size} with consent ${banner.configuration.privacyConsent}")
        // Fired straight on the adapter's listener, as the network would, so the calls show up in
        // bannerTracker's output.
        banner.listener.onImpression()
        banner.listener.onClicked()
        val rewardedLoader = RewardedAdLoaderFactory(activity).createLoader(AdNetwork.ADMOB)
        rewardedLoader.load(loadCallback, mapOf("placementId" to "rewarded-placement"))
        // Empty auction data makes this second load fail, printing a load failure through the same
        // callback.
        rewardedLoader.load(loadCallback, emptyMap())

        // Shows, driven as a network would.
        val app = object : IInterstitialAdShowListener, IRewardedAdShowListener {
            override fun onInterstitialShowed(interstitialAd: InterstitialAd) = println("app: interstitial shown")
            override fun onInterstitialClicked(interstitialAd: InterstitialAd) = println("app: interstitial clicked")
            override fun onInterstitialFailedShow(interstitialAd: InterstitialAd, error: ShowError, msg: String) = println("app: interstitial failed to show: $error, $msg")
            override fun onInterstitialClosed(interstitialAd: InterstitialAd) = println("app: interstitial closed")
            override fun onRewardedShowed(rewardedAd: RewardedAd) = println("app: rewarded shown")
            override fun onRewardedClicked(rewardedAd: RewardedAd) = println("app: rewarded clicked")
            override fun onUserRewarded(rewardedAd: RewardedAd, reward: IReward) = println("app: user rewarded ${reward.amount} ${reward.type}")
            override fun onRewardedFailedShow(rewardedAd: RewardedAd, error: ShowError, msg: String) = println("app: rewarded failed to show: $error, $msg")
            override fun onRewardedClosed(rewardedAd: RewardedAd) = println("app: rewarded closed")
        }
        val httpClient = HttpClient()
        val showTracker = AdShowTracker(urlConfig, httpClient)
        val failureTracker = AdFailureTracker(urlConfig, httpClient)
        val sessionManager = SessionManager()
        val trackingInfo = TrackingInfo("waterfall-1", "waterfall-instance-1")
        // run invokes the events in network order on one handler, ending with a failure after
        // close to exercise that path too.
        InterstitialShowEventHandler(InterstitialAd(), app, showTracker, failureTracker, "placement-1", AdNetwork.ADMOB,
            "auction-1", "interstitial-unit", ImpressionData.Builder(), trackingInfo, true, sessionManager.sessionId,
            Enums.UsageType.USAGE_TYPE_LIVE, "waterfall-1", activity, 0).run {
            onShown()
            onImpression()
            onClicked()
            onClosed()
            // AD_NOT_LOADED has a ShowError value of the same name, which the by-name conversion
            // in ShowError needs.
            onFailed(AdapterShowError.AD_NOT_LOADED, "the network has no ad ready")
        }
        // The sender shares httpClient and the session id with the trackers, so its requests go to
        // the same local server.
        val s2sSender = S2sCallbackSender(urlConfig, sessionManager, httpClient, RetryManager(2))
        // With redeem data given, the reward at onUserRewarded is also reported to the S2S
        // endpoint.
        RewardedShowEventForwarder(RewardedAd(), RewardedAdShowOptions(S2SRedeemData("user-1", "level=3")), app, showTracker,
            failureTracker, s2sSender, "instance-1", AdNetwork.ADMOB, "rewarded-unit", "app-1", ImpressionData.Builder(),
            trackingInfo, true, sessionManager.sessionId, Enums.UsageType.USAGE_TYPE_LIVE, "line-item-1", activity).run {
            onShown()
            onImpression()
            onClicked()
            // Reward values are strings: here, amount 10 of type coins.
            onUserRewarded(object : IMediationReward {
                override fun getType() = "coins"
                override fun getAmount() = "10"
            })
            onClosed()
        }

        // Posts are asynchronous, so requests are drained until none arrives within two seconds,
        // giving enqueued calls time to land.
        while (true) {
            // takeRequest returns null on timeout, which ends the loop.
            val request = server.takeRequest(2, TimeUnit.SECONDS) ?: break
            // The body is the form HttpClient built, so null fields are absent from it.
            println("server received ${request.path}: ${request.body.readUtf8()}")
        }
        // Shut down only after draining, so no enqueued post is cut off by a closed server.
        server.shutdown()
    }
}
