// Stand-in for the push registration service: it gets no token and only says it is done.
package velbelia.ads.service.gcm;

import android.app.IntentService;
import android.content.Intent;

public class RegistrationIntentService extends IntentService {
    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sendBroadcast(new Intent("iclick.com.tracking.google.REG_COMPLETE"));
    }
}
