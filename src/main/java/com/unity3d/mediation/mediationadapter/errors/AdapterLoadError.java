/*
 * Categories an adapter gives a failed load; the network's own message travels separately.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterLoadError {
    NO_FILL,
    NETWORK_ERROR,
    INVALID_REQUEST,
    UNKNOWN
}
