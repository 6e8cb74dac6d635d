/*
 * How the device is connected: Wi-Fi, cellular, or not at all.
 */
package com.unity3d.mediation.deviceinfo;

public enum ConnectionType {
   WIFI,
   CELLULAR,
   NONE
}
