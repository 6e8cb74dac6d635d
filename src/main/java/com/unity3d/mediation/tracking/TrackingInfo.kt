package com.unity3d.mediation.tracking

/**
 * Which waterfall, and which run of it, an ad came from.
 */
class TrackingInfo(val waterfallId: String, val instanceId: String)
