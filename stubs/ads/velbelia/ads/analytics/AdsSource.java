// Stand-in for the analytics SDK's tracker kinds.
package velbelia.ads.analytics;

public enum AdsSource {
    APP
}
