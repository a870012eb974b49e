/*
 * Turns playback events from ServiceConnector into player-fragment text and icon updates and keeps
 * MainActivity.isPlaying in step. Every handler with a body first checks that the player fragment
 * exists, since it is created only when the pager builds that page. Connect, prepare and pause
 * events are ignored.
 */
package com.velbelia.russia;

import velbelia.ads.util.NetworkUtil;

import com.velbelia.russia.service.ConnectorListener;

class RadioPlayerListener implements ConnectorListener {
    final MainActivity activity;

    RadioPlayerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuffering(int percent) {
        // A positive percent is shown as a number, so 42 reads "Buffering: 42%"; zero or a
        // negative value shows a generic message.
        if (activity.playerFragment != null)
            if (percent > 0) {
                activity.playerFragment.setBufferingText("Buffering: " + percent + "%");
            } else {
                activity.playerFragment.setBufferingText("Buffering... ");
            }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStopped() {
        if (activity.playerFragment != null) {
            // The stop text is set only if the service reports it is no longer playing, but
            // isPlaying is cleared in either case.
            if (!activity.player.isPlaying())
                activity.playerFragment.setBufferingText(activity.getString(R.string.radio_stop));
            activity.isPlaying = false;
            activity.playerFragment.updatePlayIcon();
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onMetadata(String streamTitle) {
        if (activity.playerFragment != null) {
            if (streamTitle != null && !streamTitle.equals("")) {
                activity.playerFragment.setChannelName(streamTitle);
            } else {
                // A null or empty stream title falls back to the current channel's own title.
                activity.playerFragment.setChannelName(activity.currentChannel.title);
            }
        }
    }

    @Override
    public void onError(String message) {
        if (activity.playerFragment != null) {
            NetworkUtil networkUtil = NetworkUtil.getInstance(activity);
            // The message separates a lost connection from a reachable channel that is offline.
            if (!networkUtil.isConnected()) {
                activity.playerFragment.setChannelName(activity.getString(R.string.network_not_available));
            } else {
                activity.playerFragment.setChannelName(activity.getString(R.string.msg_channel_offline));
            }
            activity.playerFragment.setBufferingText(activity.getString(R.string.radio_stop));
            activity.isPlaying = false;
            activity.playerFragment.updatePlayIcon();
        }
    }

    @Override
    public void onPlaying() {
        if (activity.playerFragment != null) {
            activity.isPlaying = true;
            activity.playerFragment.updatePlayIcon();
        }
    }
}
