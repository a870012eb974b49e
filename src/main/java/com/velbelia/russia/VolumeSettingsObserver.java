/*
 * Content observer that MainActivity registers on system settings; on any change it asks the
 * player fragment to resync its volume display.
 */
package com.velbelia.russia;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class VolumeSettingsObserver extends ContentObserver {
    final MainActivity activity;

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    public VolumeSettingsObserver(MainActivity activity, Context context, Handler handler) {
        super(handler);
        this.activity = activity;
        // The constructor also overwrites the activity's audioManager with one fetched from the
        // passed context.
        activity.audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void onChange(boolean selfChange) {
        activity.playerFragment.syncVolume();
    }
}
