/*
 * Counts attempts per string key and keeps the time of the latest one; reset drops the key, so the
 * next increment starts again at 1.
 */
package com.unity3d.mediation

import java.util.concurrent.ConcurrentHashMap

internal open class AttemptCounter {
    private val attempts = ConcurrentHashMap<String, Pair<Int, Long>>()

    @Synchronized
    fun reset(key: String) {
        attempts.remove(key)
    }

    @Synchronized
    fun increment(key: String) {
        // The read and the write must stay inside this synchronized method, otherwise concurrent
        // increments could lose a count.
        val attempt = attempts[key]
        attempts[key] = if (attempt == null) {
            Pair(1, System.currentTimeMillis())
        } else {
            Pair(attempt.first + 1, System.currentTimeMillis())
        }
    }
}
