package com.unity3d.mediation.retrymanager

/**
 * How many times a send that failed to go out is tried again.
 */
class RetryManager(val retries: Int)
