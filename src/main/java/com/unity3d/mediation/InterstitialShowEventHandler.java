/*
 * Receives show-phase events from a mediated interstitial adapter and sends each one two ways. The
 * app's show listener gets a callback through the activity's UI thread, and a tracking event goes
 * out from the calling thread with the same placement, network, auction, session and waterfall
 * identifiers. Failure and close first mark the owning InterstitialAd as unloaded, so it must be
 * loaded again before another show. Impressions also publish impression data: built with a fresh
 * event id and timestamp when impressionRequired is set, and null otherwise. All fields are fixed
 * at construction; only the impression builder's contents change afterwards.
 */
package com.unity3d.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.tracking.AdFailureTracker;
import com.unity3d.mediation.tracking.AdShowTracker;
import com.unity3d.mediation.tracking.TrackingInfo;
import com.unity3d.mediation.tracking.v2.proto.TrackingAdUnitFormat;

import java.util.Date;
import java.util.UUID;

public class InterstitialShowEventHandler implements IMediationInterstitialShowListener {

    // Android.
    public final Activity activity;

    // Mediation.
    public final InterstitialAd interstitialAd;
    /**
     * Called only on the UI thread, through the notify helpers below.
     */
    public final IInterstitialAdShowListener showListener;

    // Tracking.
    public final AdShowTracker showTracker;
    /**
     * Used only for show failures; the other events go to showTracker.
     */
    public final AdFailureTracker failureTracker;
    public final String placementId;
    public final AdNetwork adNetwork;
    public final String auctionId;
    public final String adUnitId;
    /**
     * Holds the fields common to every impression. onImpression fills in the event id and
     * timestamp, and publishImpressionWithData builds from it later on the UI thread.
     */
    public final ImpressionData.Builder impressionData;
    public final boolean impressionRequired;
    public final TrackingInfo trackingInfo;
    public final String sessionId;
    public final Enums.UsageType usageType;
    public final String waterfallId;

    public InterstitialShowEventHandler(
        @NonNull InterstitialAd interstitialAd,
        @NonNull IInterstitialAdShowListener showListener,
        @NonNull AdShowTracker showTracker,
        @NonNull AdFailureTracker failureTracker,
        @NonNull String placementId,
        @NonNull AdNetwork adNetwork,
        @NonNull String auctionId,
        String adUnitId,
        @NonNull ImpressionData.Builder impressionData,
        @NonNull TrackingInfo trackingInfo,
        boolean impressionRequired,
        @NonNull String sessionId,
        @NonNull Enums.UsageType usageType,
        @NonNull String waterfallId,
        @NonNull Activity activity,
        int flags
    ) {
        // Android.
        this.activity = activity;

        // Mediation.
        this.interstitialAd = interstitialAd;
        this.showListener = showListener;

        // Tracking.
        this.showTracker = showTracker;
        this.failureTracker = failureTracker;
        this.placementId = placementId;
        this.adNetwork = adNetwork;
        this.auctionId = auctionId;
        this.adUnitId = adUnitId;
        this.impressionData = impressionData;
        this.trackingInfo = trackingInfo;
        this.impressionRequired = impressionRequired;
        this.sessionId = sessionId;
        this.usageType = usageType;
        this.waterfallId = waterfallId;
    }

    @Override
    public void onClicked() {
        // runOnUiThread runs the callback at once when already on the UI thread and queues it
        // otherwise, so the app callback may come before or after the tracking call below.
        activity.runOnUiThread(this::notifyClicked);
        showTracker.trackClicked(
            placementId,
            adNetwork,
            trackingInfo,
            adUnitId,
            auctionId,
            sessionId,
            usageType,
            waterfallId,
            1);
    }

    @Override
    public void onShown() {
        activity.runOnUiThread(this::notifyShown);
        showTracker.trackShown(
            placementId,
            adNetwork,
            trackingInfo,
            adUnitId,
            auctionId,
            sessionId,
            usageType,
            waterfallId,
            1);
    }

    @Override
    public void onFailed(@NonNull AdapterShowError showError, @NonNull String adNetworkShowError) {
        // Update ad state.
        interstitialAd.adStateHolder.setState(AdState.UNLOADED);
        // Posted after the state change, so the app's failure callback already sees the ad as
        // unloaded.
        activity.runOnUiThread(() -> this.notifyShowFailed(showError, adNetworkShowError));
        // Tracking gets the adapter's error as is, while the app receives it converted by
        // ShowError.asShowError; both get the network's own message unchanged.
        failureTracker.trackFailure(
                adUnitId,
                TrackingAdUnitFormat.AD_UNIT_FORMAT_INTERSTITIAL,
                auctionId,
                trackingInfo.getInstanceId(),
                placementId,
                adNetwork,
                usageType,
                showError,
                adNetworkShowError);
    }

    @Override
    public void onImpression() {
        if (impressionRequired) {
            // The builder is shared and mutated here, so each impression overwrites the previous
            // event id and timestamp.
            impressionData.eventId = UUID.randomUUID().toString();
            impressionData.timestamp = String.valueOf(new Date().getTime());
            // build() runs only when the posted task executes. It picks up the id and timestamp
            // just set, but a second impression arriving before then would be built with the newer
            // values.
            activity.runOnUiThread(this::publishImpressionWithData);
        } else {
            // Without required impression data the publisher still gets an event for this auction,
            // with null in place of the data.
            activity.runOnUiThread(this::publishImpressionWithoutData);
        }
        showTracker.trackImpression(
            placementId,
            adNetwork,
            trackingInfo,
            adUnitId,
            auctionId,
            sessionId,
            usageType,
            waterfallId,
            1);
    }

    @Override
    public void onClosed() {
        // Set before the callback is posted, as in onFailed, so onInterstitialClosed sees the ad
        // unloaded.
        interstitialAd.adStateHolder.setState(AdState.UNLOADED);
        activity.runOnUiThread(this::notifyClosed);
        showTracker.trackClosed(
            placementId,
            adNetwork,
            trackingInfo,
            adUnitId,
            auctionId,
            sessionId,
            usageType,
            waterfallId,
            1);
    }

    private void notifyClicked() {
        showListener.onInterstitialClicked(interstitialAd);
    }

    private void notifyShown() {
        showListener.onInterstitialShowed(interstitialAd);
    }

    private void notifyShowFailed(@NonNull AdapterShowError showError, @NonNull String adNetworkShowError) {
        showListener.onInterstitialFailedShow(interstitialAd, ShowError.asShowError(showError), adNetworkShowError);
    }

    private void notifyClosed() {
        showListener.onInterstitialClosed(interstitialAd);
    }

    private void publishImpressionWithData() {
        // Both publish helpers key the event by auction id.
        ImpressionEventPublisher.publish(auctionId, impressionData.build());
    }

    private void publishImpressionWithoutData() {
        ImpressionEventPublisher.publish(auctionId, null);
    }

}
