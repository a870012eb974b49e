/*
 * Callbacks through which AudioPlayService and ServiceConnector report binding and playback state
 * to one client.
 */
package com.velbelia.russia.service;

/**
 * What AudioPlayService tells its client, always on the main thread.
 */
public interface ConnectorListener {
    void onBuffering(int percent);

    void onConnected();

    void onPrepared();

    void onStopped();

    void onPaused();

    void onMetadata(String streamTitle);

    void onError(String message);

    void onPlaying();
}
