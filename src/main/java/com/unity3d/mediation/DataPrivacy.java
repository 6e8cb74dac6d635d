package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus;
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw;

import java.util.EnumMap;
import java.util.Map;

/**
 * The consent the app stored: in the SharedPreferences file {@link #PREFERENCES}, one entry per
 * law, keyed by the law's name and holding the name of its {@link AdapterConsentStatus}.
 */
public final class DataPrivacy {
    public static final String PREFERENCES = "mediation_privacy";

    /**
     * Reads the consent for each law on every call; laws with nothing stored are left out.
     */
    @NonNull
    public static Map<AdapterDataPrivacyLaw, AdapterConsentStatus> getPrivacyConsentData(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // An EnumMap keeps the laws in declaration order: GDPR, CCPA, COPPA.
        Map<AdapterDataPrivacyLaw, AdapterConsentStatus> consent = new EnumMap<>(AdapterDataPrivacyLaw.class);
        // Keys are the enum names, so renaming a law loses the consent stored under its old name.
        for (AdapterDataPrivacyLaw law : AdapterDataPrivacyLaw.values()) {
            String status = preferences.getString(law.name(), null);
            if (status != null) {
                // valueOf throws IllegalArgumentException for a stored value that names no status,
                // so one bad entry fails the whole read.
                consent.put(law, AdapterConsentStatus.valueOf(status));
            }
        }
        return consent;
    }
}
