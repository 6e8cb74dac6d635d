/*
 * Handles the result of an HTTP tracking request by writing a fine-level log line for failure or
 * for success, and does nothing else with the exception or response.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.tracking.HttpClient
import okhttp3.Response

class S2sCallbackListener : HttpClient.TrackingCallback {
  override fun onError(e: Exception) {
    Logger.fine("Failed to send an s2s callback event")
  }

  override fun onSuccess(response: Response) {
    Logger.fine("Successfully sent s2s callback event")
  }
}
