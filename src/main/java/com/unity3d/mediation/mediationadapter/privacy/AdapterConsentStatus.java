/*
 * Consent states, stored by name for each law in the privacy preferences.
 */
package com.unity3d.mediation.mediationadapter.privacy;

public enum AdapterConsentStatus {
    GRANTED,
    DENIED,
    NOT_DETERMINED
}
