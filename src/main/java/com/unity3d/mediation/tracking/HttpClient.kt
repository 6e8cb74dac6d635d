package com.unity3d.mediation.tracking

import com.unity3d.mediation.logger.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Sends tracking and callback requests asynchronously; nothing is thrown to the caller.
 */
open class HttpClient(private val client: OkHttpClient = OkHttpClient()) {

    interface TrackingCallback {
        fun onError(e: Exception)
        fun onSuccess(response: Response)
    }

    /**
     * Posts [fields] as a form to [url], leaving out null values. A request that cannot be built
     * or sent reaches [callback]'s onError; without a callback the failure is logged.
     */
    fun post(url: String?, fields: Map<String, Any?>, callback: TrackingCallback? = null) {
        // Building sits inside try because a missing or malformed url makes Request.Builder.url
        // throw; the caller never sees that exception.
        val request = try {
            val body = FormBody.Builder()
            // Each value is sent as its toString: enums by name, ints as decimal text.
            fields.forEach { (name, value) -> if (value != null) body.add(name, value.toString()) }
            Request.Builder().url(url.orEmpty()).post(body.build()).build()
        } catch (e: Exception) {
            return onError(url, callback, e)
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onError(url, callback, e)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even when there is no callback, freeing the connection.
                // Responses of any status, including error statuses, reach onSuccess.
                response.use { callback?.onSuccess(it) }
            }
        })
    }

    /**
     * A callback's onError returns Unit, not null, so logging happens only when there is no
     * callback.
     */
    private fun onError(url: String?, callback: TrackingCallback?, e: Exception) =
        callback?.onError(e) ?: Logger.fine("Failed to send a request to '$url': $e")
}
