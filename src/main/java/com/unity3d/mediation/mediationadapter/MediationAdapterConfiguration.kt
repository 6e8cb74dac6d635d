package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw

/**
 * What an adapter creates an ad with: the auction data and the consent given for each law.
 */
class MediationAdapterConfiguration(
    val auctionData: Map<String, String>,
    val privacyConsent: Map<AdapterDataPrivacyLaw, AdapterConsentStatus>
)
