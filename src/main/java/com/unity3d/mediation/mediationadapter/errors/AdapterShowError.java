/*
 * Adapter show-failure categories; each name must also exist in ShowError, which converts values
 * by name.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterShowError {
    AD_NOT_LOADED,
    AD_NETWORK_ERROR,
    UNKNOWN
}
