package com.unity3d.mediation

/**
 * How the app shows a rewarded ad; with redeem data, each reward is also reported to the app's
 * server.
 */
class RewardedAdShowOptions(val s2SRedeemData: S2SRedeemData? = null)
