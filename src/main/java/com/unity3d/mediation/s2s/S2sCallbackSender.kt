/*
 * Builds the field map for a server-to-server redeem callback and posts it to the S2S endpoint
 * through the HTTP client. When a post fails, it is posted again with one fewer retry left. Only a
 * success or the final failure reaches the shared listener that logs it.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.S2SRedeemData
import com.unity3d.mediation.S2SUrlConfig
import com.unity3d.mediation.UrlConfig
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.tracking.HttpClient

open class S2sCallbackSender(
    val serviceHostUrlManager: S2SUrlConfig,
    val sessionManager: SessionManager,
    val httpClient: HttpClient,
    val retryManager: RetryManager
): S2SSender {

    companion object

    /**
     * One listener is shared by every request; each send reuses its success handling through
     * delegation.
     */
    private val listener = S2sCallbackListener()

    /**
     * Sends one redeem callback to the S2S endpoint, tried again up to the retry manager's count
     * when it could not be sent; [S2sCallbackListener] logs the outcome.
     */
    fun sendCallbacks(redeemData: S2SRedeemData, appId: String, adUnitId: String, waterfallId: String, instanceId: String, adNetwork: AdNetwork?, waterfallInstanceId: String) {
        val fields = mapOf("userId" to redeemData.userId, "customData" to redeemData.customData, "appId" to appId,
            "adUnitId" to adUnitId, "waterfallId" to waterfallId, "instanceId" to instanceId, "adNetwork" to adNetwork,
            "waterfallInstanceId" to waterfallInstanceId, "sessionId" to sessionManager.sessionId)
        // The cast to UrlConfig gives access to endpoints, and the lookup yields null when no S2S
        // key is present.
        send((serviceHostUrlManager as UrlConfig).endpoints[S2SUrlConfig.UrlKey.S2S], fields, retryManager.retries)
    }

    private fun send(url: String?, fields: Map<String, Any?>, retriesLeft: Int) {
        httpClient.post(url, fields, object : HttpClient.TrackingCallback by listener {
            // With retriesLeft 2, failures post again with 1, then with 0; a failure at 0 goes to
            // the listener, so there are at most three posts.
            override fun onError(e: Exception) = if (retriesLeft > 0) send(url, fields, retriesLeft - 1) else listener.onError(e)
        })
    }
}
