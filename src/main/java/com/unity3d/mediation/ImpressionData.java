package com.unity3d.mediation;

/**
 * The data of one impression, as published to the app's impression subscribers.
 */
public final class ImpressionData {
    public final String eventId;
    public final String timestamp;

    /**
     * Private, so instances come only from Builder.build; fields left unset stay null.
     */
    private ImpressionData(String eventId, String timestamp) {
        this.eventId = eventId;
        this.timestamp = timestamp;
    }

    public static final class Builder {
        public String eventId;
        public String timestamp;

        /**
         * Changing the builder afterwards does not affect data already built.
         */
        public ImpressionData build() {
            return new ImpressionData(eventId, timestamp);
        }
    }
}
