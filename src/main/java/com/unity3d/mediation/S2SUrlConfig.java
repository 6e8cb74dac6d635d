/*
 * Keys of the endpoint URLs that the trackers look up in UrlConfig.
 */
package com.unity3d.mediation;

public interface S2SUrlConfig {
    enum UrlKey {
        INSTANTIATION,
        TRACKING,
        DIAGNOSTICS,
        S2S
    }
}
