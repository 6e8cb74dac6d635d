/*
 * Receives show-lifecycle callbacks for one rewarded ad from the network adapter and relays each
 * one to the publisher's listener on the activity's UI thread, while recording tracking events.
 * Failure and close set the ad's state back to UNLOADED before notifying the listener. A reward is
 * also recorded by the failure tracker and, when the show options carry redeem data, sent out as
 * server-to-server callbacks. An impression publishes either full impression data, stamped with a
 * new event id and timestamp, or null, depending on recordImpressionData.
 */
package com.unity3d.mediation

import android.app.Activity
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.s2s.S2SSender
import com.unity3d.mediation.s2s.S2sCallbackSender
import com.unity3d.mediation.tracking.AdFailureTracker
import com.unity3d.mediation.tracking.AdShowTracker
import com.unity3d.mediation.tracking.TrackingInfo
import com.unity3d.mediation.tracking.v2.proto.TrackingAdUnitFormat
import java.util.Date
import java.util.UUID

open class RewardedShowEventForwarder(
    private val rewardedAd: RewardedAd,
    private val showOptions: RewardedAdShowOptions?,
    private val showListener: IRewardedAdShowListener,
    private val adEventTracker: AdShowTracker,
    private val trackingEvents: AdFailureTracker,
    private val s2sSender: S2SSender,
    private val instanceId: String,
    private val adNetwork: AdNetwork?,
    private val adUnitId: String,
    private val appId: String,
    private val impressionData: ImpressionData.Builder,
    private val waterfallInfo: TrackingInfo,
    private val recordImpressionData: Boolean,
    private val sessionId: String,
    private val usageType: Enums.UsageType,
    private val lineItemId: String,
    private val activity: Activity
) : IMediationRewardedShowListener {

    override fun onShown() {
        // If the caller is already on the UI thread, the listener runs at once. Otherwise it is
        // queued, and the tracking call below may run first.
        activity.runOnUiThread { notifyShown() }
        adEventTracker.trackShown(instanceId, adNetwork, waterfallInfo, appId, adUnitId, sessionId, usageType, lineItemId, 1)
    }

    override fun onUserRewarded(reward: IMediationReward) {
        adEventTracker.trackReward(instanceId, adNetwork, waterfallInfo, appId, adUnitId, sessionId, usageType, lineItemId, 1)
        trackingEvents.trackReward(appId, adUnitId, waterfallInfo.instanceId, adNetwork, reward.type, reward.amount)
        // Server-to-server redeem callbacks are only sent when the publisher supplied redeem data
        showOptions?.s2SRedeemData?.let { redeemData ->
            (s2sSender as S2sCallbackSender)
                .sendCallbacks(redeemData, appId, adUnitId, waterfallInfo.waterfallId, instanceId, adNetwork, waterfallInfo.instanceId)
        }
        // Wraps the adapter's reward in the public IReward type. Amount and type are read from the
        // adapter reward each time they are asked for.
        val userReward = object : IReward {
            override fun getAmount(): String {
                return reward.amount
            }

            override fun getType(): String {
                return reward.type
            }
        }
        activity.runOnUiThread { notifyUserRewarded(userReward) }
    }

    override fun onClicked() {
        activity.runOnUiThread { notifyClicked() }
        adEventTracker.trackClicked(instanceId, adNetwork, waterfallInfo, appId, adUnitId, sessionId, usageType, lineItemId, 1)
    }

    override fun onImpression() {
        // The id and timestamp are set on the calling thread before the runnable is posted, so
        // build() on the UI thread already sees them. The builder is shared, so each impression
        // overwrites these fields.
        val runnable = if (recordImpressionData) {
            // Assign event id and timestamp to ImpressionData
            impressionData.eventId = UUID.randomUUID().toString()
            // Milliseconds since the epoch, as a decimal string.
            impressionData.timestamp = Date().time.toString()
            Runnable { publishImpressionWithRevenue() }
        } else {
            Runnable { publishImpression() }
        }
        activity.runOnUiThread(runnable)
        adEventTracker.trackImpression(instanceId, adNetwork, waterfallInfo, appId, adUnitId, sessionId, usageType, lineItemId, 1)
    }

    override fun onFailed(error: AdapterShowError, message: String) {
        // Setting the state before the listener call means the listener already sees the ad as
        // unloaded, so it must be loaded again before another show.
        rewardedAd.stateHolder.setState(AdState.UNLOADED)
        activity.runOnUiThread { notifyShowFailed(error, message) }
        trackingEvents.trackFailure(
            appId,
            TrackingAdUnitFormat.AD_UNIT_FORMAT_REWARDED,
            adUnitId,
            waterfallInfo.instanceId,
            instanceId,
            adNetwork,
            usageType,
            error,
            message
        )
    }

    override fun onClosed() {
        rewardedAd.stateHolder.setState(AdState.UNLOADED)
        activity.runOnUiThread { notifyClosed() }
        adEventTracker.trackClosed(instanceId, adNetwork, waterfallInfo, appId, adUnitId, sessionId, usageType, lineItemId, 1)
    }

    private fun notifyShown() {
        showListener.onRewardedShowed(rewardedAd)
    }

    private fun notifyClicked() {
        showListener.onRewardedClicked(rewardedAd)
    }

    private fun notifyUserRewarded(reward: IReward) {
        showListener.onUserRewarded(rewardedAd, reward)
    }

    private fun notifyShowFailed(error: AdapterShowError, message: String) {
        // asShowError converts the adapter's error into the public ShowError type passed to the
        // publisher.
        showListener.onRewardedFailedShow(
            rewardedAd,
            ShowError.asShowError(error),
            message
        )
    }

    private fun notifyClosed() {
        showListener.onRewardedClosed(rewardedAd)
    }

    private fun publishImpressionWithRevenue() {
        // Builds from the shared builder when the runnable runs, using the event id and timestamp
        // assigned in onImpression.
        ImpressionEventPublisher.publish(adUnitId, impressionData.build())
    }

    private fun publishImpression() {
        // Used when impression data recording is off, so subscribers get the ad unit id without
        // data.
        ImpressionEventPublisher.publish(adUnitId, null)
    }
}
