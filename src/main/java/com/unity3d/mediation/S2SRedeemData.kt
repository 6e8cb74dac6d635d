package com.unity3d.mediation

/**
 * The user id and custom data that the app's server verifies when a reward is redeemed.
 */
class S2SRedeemData(val userId: String, val customData: String?)
