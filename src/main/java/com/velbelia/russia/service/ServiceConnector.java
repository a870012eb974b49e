/*
 * Client-side handle on AudioPlayService. The constructor starts binding, and onServiceConnected
 * stores the service and hands it the current listener. Every later call reaches the service only
 * while it is bound. Calls made before binding completes, or after unbind or a disconnect, do
 * nothing, so playCurrent must wait for onConnected.
 */
package com.velbelia.russia.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velbelia.russia.util.PrefsStore;

/**
 * Binds AudioPlayService when made and passes the calls on once it is bound; before that nothing
 * plays.
 */
public class ServiceConnector implements ServiceConnection {
    private final Context context;
    private AudioPlayService service;
    private ConnectorListener listener;

    public ServiceConnector(Context context) {
        this.context = context;
        // BIND_AUTO_CREATE creates the service if it is not running; the binding completes later,
        // through onServiceConnected.
        context.bindService(new Intent(context, AudioPlayService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void setListener(ConnectorListener listener) {
        this.listener = listener;
        // A listener set after binding goes to the service at once; one set before is passed on in
        // onServiceConnected.
        if (service != null) {
            service.listener = listener;
        }
    }

    public boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    /**
     * Plays the channel that PrefsStore holds.
     */
    public void playCurrent() {
        if (service != null) {
            service.play(PrefsStore.loadItem(context));
        }
    }

    public void stop() {
        if (service != null) {
            service.stop();
        }
    }

    public void unbind() {
        context.unbindService(this);
        // Clearing the reference turns later calls into no-ops.
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast holds only for the in-process LocalBinder that AudioPlayService returns from
        // onBind.
        service = ((AudioPlayService.LocalBinder) binder).getService();
        service.listener = listener;
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
