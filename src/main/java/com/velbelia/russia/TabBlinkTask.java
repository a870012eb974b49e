/*
 * Runs every blinkDelay ms on MainActivity.blinkHandler and reposts itself each time. While the
 * player tab is not current and audio plays, it alternates that tab's icon using blinkState;
 * otherwise it sets the plain icon.
 */
package com.velbelia.russia;

class TabBlinkTask implements Runnable {
    final MainActivity activity;

    TabBlinkTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentTab != 1) {
            if (activity.player.isPlaying()) {
                // Example: with state 0 it shows the plain icon and sets 1; a second later it
                // shows the active icon and sets 0.
                if (activity.blinkState == 0) {
                    activity.blinkState = 1;
                    activity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_music);
                } else {
                    activity.blinkState = 0;
                    activity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_music_active);
                }
            } else {
                activity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_music);
            }
        } else activity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_music);
        activity.blinkHandler.postDelayed(activity.blinkRunnable, activity.blinkDelay);
    }
}
