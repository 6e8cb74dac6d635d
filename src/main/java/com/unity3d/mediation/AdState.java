/*
 * Names the four stages of an ad's life that an AdStateHolder records.
 */
package com.unity3d.mediation;

public enum AdState {
    UNLOADED,
    LOADING,
    LOADED,
    SHOWING
}
