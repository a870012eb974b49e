/*
 * Bound service that owns at most one MediaPlayer and streams the chosen channel. play releases
 * any earlier player and prepares the new stream asynchronously. When MediaPlayer calls
 * onPrepared, the service starts playback, reports the channel and reads the stream title on a
 * worker thread. Every outcome goes to the single ConnectorListener that ServiceConnector sets,
 * either from MediaPlayer callbacks or through mainHandler posts. A NOTIFY_PAUSE broadcast,
 * received for the whole life of the service, ends playback as stop does.
 */
package com.velbelia.russia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velbelia.russia.model.Channel;
import com.velbelia.russia.util.ItemReporter;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays one channel's stream at a time and tells the listener. The sleep timer's NOTIFY_PAUSE
 * broadcast stops it.
 */
public class AudioPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Action the pause receiver listens for; any broadcast with it stops playback.
     */
    public static final String NOTIFY_PAUSE = "com.velbelia.russia.service.NOTIFY_PAUSE";

    private final IBinder binder = new LocalBinder();
    /**
     * Posts from play and from the title thread run here, so listener code runs on the UI thread
     * after the caller's current work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Channel channel;
    /**
     * Package-private so ServiceConnector can set it directly; when it is null, outcomes are
     * dropped, which every call site checks for.
     */
    ConnectorListener listener;

    /**
     * Binder for in-process clients: it hands back the service object itself rather than a remote
     * interface.
     */
    public class LocalBinder extends Binder {
        AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }

    private final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onPaused goes out before stop's onStopped, so the client first learns the stop came
            // from the broadcast.
            if (listener != null) {
                listener.onPaused();
            }
            stop();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(pauseReceiver, new IntentFilter(NOTIFY_PAUSE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(pauseReceiver);
        // Releasing here frees the native player if the service is destroyed while streaming.
        release();
        super.onDestroy();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Starts preparing the channel's stream. Buffering, or the error of a stream that can't be
     * opened, is reported by a post, after the caller's own view updates, as a player reports it.
     */
    public void play(Channel channel) {
        // One stream at a time: any previous player is released before the new one is made.
        release();
        this.channel = channel;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            // Only setDataSource and prepareAsync can throw here. prepareAsync returns at once,
            // and the result comes later through onPrepared or onError.
            mediaPlayer.setDataSource(channel.url);
            mediaPlayer.prepareAsync();
            // The buffering report is posted rather than called, so it reaches the listener after
            // the caller's own view updates; the percent starts at 0.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBuffering(0);
                    }
                }
            });
        } catch (final Exception e) {
            // The half-built player is released so isPlaying stays false, and the exception text
            // reaches onError by the same deferred post.
            release();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(e.toString());
                    }
                }
            });
        }
    }

    public void stop() {
        // onStopped is always sent, even when nothing was playing.
        release();
        if (listener != null) {
            listener.onStopped();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // start runs before the listener is told, so isPlaying is already true when onPlaying
        // runs.
        player.start();
        if (listener != null) {
            listener.onPrepared();
            listener.onPlaying();
        }
        // The report and the title read use the channel saved by play, the one this player was
        // prepared for.
        ItemReporter.reportItem(this, channel);
        readStreamTitle(channel.url);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // The player is released before onError so isPlaying is false when the client reacts.
        // Returning true tells MediaPlayer the error was handled, so no completion callback
        // follows.
        release();
        if (listener != null) {
            listener.onError("MediaPlayer error " + what + ", " + extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if (listener != null) {
            listener.onBuffering(percent);
        }
    }

    /**
     * Reads the StreamTitle of the stream's first metadata block on a worker thread; "" when the
     * stream has none.
     */
    private void readStreamTitle(final String url) {
        // A separate thread, because fetchStreamTitle opens a network connection that must not
        // block the main thread; its result is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String title = fetchStreamTitle(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMetadata(title);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uses the ICY metadata scheme. A request carrying Icy-MetaData: 1 makes a server that
     * supports it send an icy-metaint header and insert a metadata block after every metaInt audio
     * bytes.
     */
    static String fetchStreamTitle(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The header must be set before the connection opens; getHeaderFieldInt below is what
            // opens it.
            connection.setRequestProperty("Icy-MetaData", "1");
            try {
                int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
                // A missing or non-positive icy-metaint means the stream carries no metadata, so
                // there is no title.
                if (metaInt <= 0) {
                    return "";
                }
                DataInputStream in = new DataInputStream(connection.getInputStream());
                // Skips the metaInt audio bytes that come before the first metadata block.
                in.readFully(new byte[metaInt]);
                // The length byte counts 16-byte units: a byte of 3 means a 48-byte block, and 0
                // means an empty block that yields no title.
                byte[] metadata = new byte[in.readUnsignedByte() * 16];
                in.readFully(metadata);
                // The lazy group stops at the first "';", so StreamTitle='Now on Retro FM'; gives
                // Now on Retro FM. A block without the key gives "".
                Matcher matcher = Pattern.compile("StreamTitle='(.*?)';").matcher(new String(metadata, "UTF-8"));
                return matcher.find() ? matcher.group(1) : "";
            } finally {
                // Runs on every path once the connection is made, including the early empty
                // return.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Any I/O failure, including a stream that ends before the block is complete, counts
            // as no title.
            return "";
        }
    }
}
