package com.unity3d.mediation.s2s

/**
 * Sends server-to-server callbacks.
 */
interface S2SSender
