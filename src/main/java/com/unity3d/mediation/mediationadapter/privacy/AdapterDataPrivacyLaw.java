/*
 * Privacy laws that consent is recorded for; each name is used as a preferences key.
 */
package com.unity3d.mediation.mediationadapter.privacy;

public enum AdapterDataPrivacyLaw {
    GDPR,
    CCPA,
    COPPA
}
