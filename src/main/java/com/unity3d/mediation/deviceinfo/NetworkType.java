/*
 * Cellular radio kind: LTE, NR, or anything else as OTHER.
 */
package com.unity3d.mediation.deviceinfo;

public enum NetworkType {
   LTE,
   NR,
   OTHER
}
