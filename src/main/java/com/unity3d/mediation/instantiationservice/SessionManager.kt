package com.unity3d.mediation.instantiationservice

import java.util.UUID

/**
 * Holds the id of the current session.
 */
class SessionManager(val sessionId: String = UUID.randomUUID().toString())
