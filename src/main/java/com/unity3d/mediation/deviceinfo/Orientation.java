/*
 * Screen orientations, with OTHER for anything neither landscape nor portrait; the companion holds
 * no members.
 */
package com.unity3d.mediation.deviceinfo;

import org.jetbrains.annotations.NotNull;

public enum Orientation {
   LANDSCAPE,
   PORTRAIT,
   OTHER;

   @NotNull
   public static final Orientation.Companion companion = new Orientation.Companion();

   public static final class Companion {
   }
}
