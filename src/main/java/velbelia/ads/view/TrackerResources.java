/*
 * Holds a single public static final int constant named app_tracker.
 */
package velbelia.ads.view;

public final class TrackerResources {
    public static final int app_tracker = 2131099648;
}
