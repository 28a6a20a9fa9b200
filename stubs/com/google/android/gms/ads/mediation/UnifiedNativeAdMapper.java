// Stand-in: Google Mobile Ads native ad mapper, named only by a dead DelegatingHandler member.
package com.google.android.gms.ads.mediation;

/**
 * Empty, unlike the SDK's mapper with its native ad asset getters and setters.
 */
public class UnifiedNativeAdMapper {
}
