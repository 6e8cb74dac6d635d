/*
 * Both public methods build a field map tagged with an event name and pass it to send. send posts
 * it through HttpClient without a callback, so a failed post is logged, never thrown.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.S2SUrlConfig
import com.unity3d.mediation.UrlConfig
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.tracking.v2.proto.TrackingAdUnitFormat

/**
 * Sends show failures and rewards, each as one event, to the DIAGNOSTICS endpoint.
 */
open class AdFailureTracker(private val urlConfig: UrlConfig, private val httpClient: HttpClient) {

    /**
     * Extra values sent with an ad unit's events.
     */
    data class EventExtras(val values: Map<String, String>)

    /**
     * Null values such as a missing appId or message are left out of the form, and enum fields are
     * sent as their names via toString.
     */
    fun trackFailure(appId: String?, adUnitFormat: TrackingAdUnitFormat, adUnitId: String?, waterfallInstanceId: String?, instanceId: String?, adNetwork: AdNetwork?, usageType: Enums.UsageType, error: AdapterShowError, message: String?) =
        send(mapOf("event" to "show_failed", "appId" to appId, "adUnitFormat" to adUnitFormat, "adUnitId" to adUnitId,
            "waterfallInstanceId" to waterfallInstanceId, "instanceId" to instanceId, "adNetwork" to adNetwork,
            "usageType" to usageType, "error" to error, "message" to message))

    /**
     * Unlike the show tracker's reward event, this one carries the reward's type and amount and no
     * session or waterfall data.
     */
    fun trackReward(appId: String?, adUnitId: String?, instanceId: String?, adNetwork: AdNetwork?, type: String?, amount: String?) =
        send(mapOf("event" to "reward", "appId" to appId, "adUnitId" to adUnitId, "instanceId" to instanceId,
            "adNetwork" to adNetwork, "type" to type, "amount" to amount))

    /**
     * A missing DIAGNOSTICS entry gives a null URL, which HttpClient turns into an empty string;
     * building the request then fails, and the error is only logged.
     */
    private fun send(fields: Map<String, Any?>) =
        httpClient.post(urlConfig.endpoints[S2SUrlConfig.UrlKey.DIAGNOSTICS], fields)
}
