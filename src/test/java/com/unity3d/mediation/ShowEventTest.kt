/*
 * Tests that the interstitial and rewarded show-event handlers pass each event on to the app
 * listener, the tracking and diagnostics endpoints, the S2S endpoint when one is set, and
 * impression subscribers. One MockWebServer plays every endpoint, and UrlConfig points tracking
 * and diagnostics at it. Each test builds a handler through a factory helper, fires events on it
 * directly, and then checks three things: the callbacks recorded in events, the pairs in
 * impressions, and the requests drained by received. JUnit makes a fresh instance per test, so the
 * server, UrlConfig and lists start empty each time.
 */
package com.unity3d.mediation

import android.app.Activity
import com.unity3d.mediation.S2SUrlConfig.UrlKey
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.S2sCallbackSender
import com.unity3d.mediation.tracking.AdFailureTracker
import com.unity3d.mediation.tracking.AdShowTracker
import com.unity3d.mediation.tracking.HttpClient
import com.unity3d.mediation.tracking.TrackingInfo
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShowEventTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Every request gets a default MockResponse, an empty 200, so no handler sees an HTTP
            // failure.
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
        start()
    }
    private val urlConfig = UrlConfig().apply {
        endpoints[UrlKey.TRACKING] = server.url("/tracking").toString()
        endpoints[UrlKey.DIAGNOSTICS] = server.url("/diagnostics").toString()
    }
    private val httpClient = HttpClient()
    private val sessionManager = SessionManager()
    private val interstitialAd = InterstitialAd()
    private val rewardedAd = RewardedAd()
    /**
     * Holds one string per app callback, in call order; only callbacks for this test's two ad
     * objects are recorded.
     */
    private val events = mutableListOf<String>()
    /**
     * Pairs each published impression's ad unit id with its data; the data is null when the
     * handler was told not to record it.
     */
    private val impressions = mutableListOf<Pair<String, ImpressionData?>>()
    /**
     * Each callback turns into a short string, and failures put the error name and message after
     * "failed", so one list equality checks both the order and the arguments.
     */
    private val app = object : IInterstitialAdShowListener, IRewardedAdShowListener {
        override fun onInterstitialShowed(interstitialAd: InterstitialAd) = record(interstitialAd, "shown")
        override fun onInterstitialClicked(interstitialAd: InterstitialAd) = record(interstitialAd, "clicked")
        override fun onInterstitialFailedShow(interstitialAd: InterstitialAd, error: ShowError, msg: String) = record(interstitialAd, "failed $error $msg")
        override fun onInterstitialClosed(interstitialAd: InterstitialAd) = record(interstitialAd, "closed")
        override fun onRewardedShowed(rewardedAd: RewardedAd) = record(rewardedAd, "shown")
        override fun onRewardedClicked(rewardedAd: RewardedAd) = record(rewardedAd, "clicked")
        override fun onUserRewarded(rewardedAd: RewardedAd, reward: IReward) = record(rewardedAd, "rewarded ${reward.amount} ${reward.type}")
        override fun onRewardedFailedShow(rewardedAd: RewardedAd, error: ShowError, msg: String) = record(rewardedAd, "failed $error $msg")
        override fun onRewardedClosed(rewardedAd: RewardedAd) = record(rewardedAd, "closed")
    }

    init {
        ImpressionEventPublisher.subscribe { adUnitId, data -> impressions += adUnitId to data }
    }

    private fun record(ad: Any, event: String) {
        if (ad === interstitialAd || ad === rewardedAd) events += event
    }

    private fun interstitial(impressionRequired: Boolean) = InterstitialShowEventHandler(
        interstitialAd, app, AdShowTracker(urlConfig, httpClient), AdFailureTracker(urlConfig, httpClient), "placement",
        AdNetwork.ADMOB, "auction", "unit", ImpressionData.Builder(), TrackingInfo("waterfall", "instance"),
        impressionRequired, "session", Enums.UsageType.USAGE_TYPE_LIVE, "waterfall", activity, 0)

    /**
     * recordImpressionData defaults to true; only the impression test passes false, to get the
     * data-less impression.
     */
    private fun rewarded(showOptions: RewardedAdShowOptions?, recordImpressionData: Boolean = true) = RewardedShowEventForwarder(
        rewardedAd, showOptions, app, AdShowTracker(urlConfig, httpClient), AdFailureTracker(urlConfig, httpClient),
        S2sCallbackSender(urlConfig, sessionManager, httpClient, RetryManager(1)), "instance", AdNetwork.ADMOB, "unit", "app",
        ImpressionData.Builder(), TrackingInfo("waterfall", "waterfall-instance"), recordImpressionData, sessionManager.sessionId,
        Enums.UsageType.USAGE_TYPE_LIVE, "line-item", activity)

    private val reward = object : IMediationReward {
        override fun getType() = "coins"
        // The amount is the string "10", and the app callback records it as "rewarded 10 coins".
        override fun getAmount() = "10"
    }

    /** The form fields of the next [count] requests the server received, keyed by path and event. */
    private fun received(count: Int) = List(count) {
        // The !! fails the test if a request doesn't arrive within five seconds, so count must not
        // exceed what the handlers send.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        "${request.path}?${request.body.readUtf8()}".let { "http://localhost$it".toHttpUrl() }
    }.associateBy { "${it.encodedPath} ${it.queryParameter("event")}" }

    private fun assertImpressions(adUnitId: String) {
        // Destructuring takes the first two impressions: the first from a handler that records
        // data, and the second from one that doesn't.
        val (withData, withoutData) = impressions
        assertEquals(adUnitId, withData.first)
        // fromString and toLong throw if eventId isn't a UUID or the timestamp isn't a number,
        // which fails the test.
        UUID.fromString(withData.second!!.eventId)
        withData.second!!.timestamp.toLong()
        assertEquals(adUnitId to null, withoutData)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun interstitialEventsReachTheAppTheTrackersAndTheSubscribers() {
        interstitial(true).run {
            onShown()
            onClicked()
            onImpression()
            // The state is set to SHOWING before onClosed and onFailed so the test can see each
            // one move the ad to UNLOADED.
            interstitialAd.adStateHolder.setState(AdState.SHOWING)
            onClosed()
            assertEquals(AdState.UNLOADED, interstitialAd.adStateHolder.state)
            interstitialAd.adStateHolder.setState(AdState.SHOWING)
            onFailed(AdapterShowError.AD_NETWORK_ERROR, "network error 3")
        }
        // A second handler with impressionRequired false yields the impression with null data that
        // assertImpressions expects second.
        interstitial(false).onImpression()

        assertEquals(AdState.UNLOADED, interstitialAd.adStateHolder.state)
        assertEquals(listOf("shown", "clicked", "closed", "failed AD_NETWORK_ERROR network error 3"), events)
        assertImpressions("auction")
        val requests = received(6)
        assertEquals(setOf("/tracking shown", "/tracking clicked", "/tracking impression", "/tracking closed", "/diagnostics show_failed"), requests.keys)
        // The show_failed diagnostics request carries the adapter error's name in its error field.
        assertEquals("AD_NETWORK_ERROR", requests["/diagnostics show_failed"]!!.queryParameter("error"))
    }

    @Test
    fun rewardWithRedeemDataReachesTheAppTheTrackersAndTheS2sEndpoint() {
        // Only this test sets an S2S endpoint, so the other rewarded tests run without one.
        urlConfig.endpoints[UrlKey.S2S] = server.url("/s2s").toString()
        rewarded(RewardedAdShowOptions(S2SRedeemData("user", "custom"))).onUserRewarded(reward)

        assertEquals(listOf("rewarded 10 coins"), events)
        val requests = received(3)
        // The S2S request has no event field, so received keys it as "/s2s null".
        assertEquals(setOf("/tracking reward", "/diagnostics reward", "/s2s null"), requests.keys)
        val s2s = requests.getValue("/s2s null")
        for ((name, value) in listOf("userId" to "user", "customData" to "custom", "appId" to "app", "adUnitId" to "unit",
                "waterfallId" to "waterfall", "instanceId" to "instance", "waterfallInstanceId" to "waterfall-instance",
                "sessionId" to sessionManager.sessionId)) {
            assertEquals(value, s2s.queryParameter(name))
        }
    }

    @Test
    fun rewardWithoutRedeemDataOrS2sEndpointSendsNoS2sRequest() {
        rewarded(null).onUserRewarded(reward)
        rewarded(RewardedAdShowOptions(S2SRedeemData("user", null))).onUserRewarded(reward)

        assertEquals(listOf("rewarded 10 coins", "rewarded 10 coins"), events)
        // Robolectric's ShadowLog captures android Log output, so the test can check that at least
        // one reward logged that the S2S callback was not sent.
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).any { it.msg == "Failed to send an s2s callback event" })
        // As in the S2S test, each reward sends one tracking and one diagnostics request, so two
        // rewards give four. The 300 ms wait then checks that no fifth request, such as an S2S
        // call, follows.
        received(4)
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun rewardedFailureCloseAndImpressions() {
        rewarded(null).run {
            onImpression()
            // The ad is put in SHOWING before onFailed and onClosed so each one can be seen to
            // unload it.
            rewardedAd.stateHolder.setState(AdState.SHOWING)
            onFailed(AdapterShowError.AD_NOT_LOADED, "not ready")
            assertEquals(AdState.UNLOADED, rewardedAd.stateHolder.state)
            rewardedAd.stateHolder.setState(AdState.SHOWING)
            onClosed()
        }
        // This data-less impression comes second, after the one from the handler above.
        rewarded(null, recordImpressionData = false).onImpression()

        assertEquals(AdState.UNLOADED, rewardedAd.stateHolder.state)
        // No impression appears here because the app listener has no impression callback;
        // impressions reach only the publisher's subscribers.
        assertEquals(listOf("failed AD_NOT_LOADED not ready", "closed"), events)
        assertImpressions("unit")
    }
}
