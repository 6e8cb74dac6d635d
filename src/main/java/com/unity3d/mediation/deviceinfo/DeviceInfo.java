/*
 * Read-only contract for device, app and network facts; every getter that returns an object is
 * annotated never to return null.
 */
package com.unity3d.mediation.deviceinfo;

import org.jetbrains.annotations.NotNull;

public interface DeviceInfo {
   @NotNull
   String getSdkVersion();

   @NotNull
   String getAppVersion();

   @NotNull
   ConnectionType getConnectionType();

   @NotNull
   Orientation getOrientation();

   boolean isTablet();

   boolean isLowMemory();

   int getScreenWidth();

   int getScreenHeight();

   float getScreenDensity();

   @NotNull
   NetworkType getNetworkType();
}
