/*
 * Fixed table of server endpoints keyed by service, filled once in the constructor; diagnostics
 * shares the tracking endpoint.
 */
package com.unity3d.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class UrlConfig implements S2SUrlConfig {
  /**
   * LinkedHashMap keeps the entries in the order the constructor puts them in.
   */
  @NotNull public final Map<S2SUrlConfig.UrlKey, String> endpoints = new LinkedHashMap<>();

  public UrlConfig() {
    this.endpoints.put(S2SUrlConfig.UrlKey.INSTANTIATION, "https://instantiation.example");
    this.endpoints.put(S2SUrlConfig.UrlKey.TRACKING, "https://tracking.example");
    this.endpoints.put(S2SUrlConfig.UrlKey.DIAGNOSTICS, "https://tracking.example");
    this.endpoints.put(S2SUrlConfig.UrlKey.S2S, "");
  }
}
