package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Delivers each impression to the app's subscribers, with the ad unit id and the impression data,
 * or null when none is recorded.
 */
public final class ImpressionEventPublisher {
    /**
     * Copy-on-write: each publish iterates a snapshot, so a subscriber added during delivery gets
     * only later impressions.
     */
    private static final List<BiConsumer<String, ImpressionData>> subscribers = new CopyOnWriteArrayList<>();

    public static void subscribe(@NonNull BiConsumer<String, ImpressionData> subscriber) {
        subscribers.add(subscriber);
    }

    public static void publish(String adUnitId, @Nullable ImpressionData impressionData) {
        for (BiConsumer<String, ImpressionData> subscriber : subscribers) {
            // A subscriber that throws stops delivery to the remaining subscribers.
            subscriber.accept(adUnitId, impressionData);
        }
    }
}
