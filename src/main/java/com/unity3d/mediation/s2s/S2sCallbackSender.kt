package com.unity3d.mediation.s2s

import com.unity3d.mediation.S2SUrlConfig
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.tracking.HttpClient

/**
 * Holds the URL config, session manager, HTTP client and retry manager for sending S2S callbacks;
 * open so subclasses can extend it.
 */
open class S2sCallbackSender(
    val serviceHostUrlManager: S2SUrlConfig,
    val sessionManager: SessionManager,
    val httpClient: HttpClient,
    val retryManager: RetryManager
): S2SSender {

    companion object

}
