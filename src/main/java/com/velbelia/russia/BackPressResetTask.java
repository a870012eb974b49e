/*
 * Clears MainActivity.backPressed after the back-press window, so the next press needs confirming
 * again.
 */
package com.velbelia.russia;

class BackPressResetTask implements Runnable {
    final MainActivity activity;

    BackPressResetTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.backPressed = false;
    }
}
