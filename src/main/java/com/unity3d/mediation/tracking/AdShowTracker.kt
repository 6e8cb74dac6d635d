/*
 * The five public methods differ only in the event name they pass to track. track flattens the
 * ad's identifiers, the two waterfall ids from TrackingInfo, the session, the usage type and a
 * count into one form post to the TRACKING endpoint. No callback is given, so failures are only
 * logged by HttpClient.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.S2SUrlConfig
import com.unity3d.mediation.UrlConfig
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork

/**
 * Sends each show event, its name and values, to the TRACKING endpoint.
 */
open class AdShowTracker(private val urlConfig: UrlConfig, private val httpClient: HttpClient) {

    /**
     * count is sent as given; this class keeps no tally of its own.
     */
    fun trackShown(instanceId: String?, adNetwork: AdNetwork?, trackingInfo: TrackingInfo, appId: String?, adUnitId: String?, sessionId: String?, usageType: Enums.UsageType, lineItemId: String?, count: Int) =
        track("shown", instanceId, adNetwork, trackingInfo, appId, adUnitId, sessionId, usageType, lineItemId, count)

    fun trackClicked(instanceId: String?, adNetwork: AdNetwork?, trackingInfo: TrackingInfo, appId: String?, adUnitId: String?, sessionId: String?, usageType: Enums.UsageType, lineItemId: String?, count: Int) =
        track("clicked", instanceId, adNetwork, trackingInfo, appId, adUnitId, sessionId, usageType, lineItemId, count)

    fun trackImpression(instanceId: String?, adNetwork: AdNetwork?, trackingInfo: TrackingInfo, appId: String?, adUnitId: String?, sessionId: String?, usageType: Enums.UsageType, lineItemId: String?, count: Int) =
        track("impression", instanceId, adNetwork, trackingInfo, appId, adUnitId, sessionId, usageType, lineItemId, count)

    fun trackClosed(instanceId: String?, adNetwork: AdNetwork?, trackingInfo: TrackingInfo, appId: String?, adUnitId: String?, sessionId: String?, usageType: Enums.UsageType, lineItemId: String?, count: Int) =
        track("closed", instanceId, adNetwork, trackingInfo, appId, adUnitId, sessionId, usageType, lineItemId, count)

    /**
     * This reward event carries no reward type or amount, unlike AdFailureTracker.trackReward.
     */
    fun trackReward(instanceId: String?, adNetwork: AdNetwork?, trackingInfo: TrackingInfo, appId: String?, adUnitId: String?, sessionId: String?, usageType: Enums.UsageType, lineItemId: String?, count: Int) =
        track("reward", instanceId, adNetwork, trackingInfo, appId, adUnitId, sessionId, usageType, lineItemId, count)

    /**
     * TrackingInfo's instanceId is sent under the key waterfallInstanceId so it does not clash
     * with the ad's own instanceId. Nullable fields drop out of the form, while event,
     * waterfallId, usageType and count are non-null and are always present.
     */
    private fun track(event: String, instanceId: String?, adNetwork: AdNetwork?, trackingInfo: TrackingInfo, appId: String?, adUnitId: String?, sessionId: String?, usageType: Enums.UsageType, lineItemId: String?, count: Int) =
        httpClient.post(urlConfig.endpoints[S2SUrlConfig.UrlKey.TRACKING], mapOf(
            "event" to event, "instanceId" to instanceId, "adNetwork" to adNetwork, "waterfallId" to trackingInfo.waterfallId,
            "waterfallInstanceId" to trackingInfo.instanceId, "appId" to appId, "adUnitId" to adUnitId, "sessionId" to sessionId,
            "usageType" to usageType, "lineItemId" to lineItemId, "count" to count))
}
