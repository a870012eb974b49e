/*
 * Shows the splash layout and moves on to MainActivity at once when PrefsStore says to skip, or
 * later through SplashClickListener.
 */
package com.velbelia.russia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbelia.russia.util.PrefsStore;

public class SplashActivity extends Activity {
    final void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // onCreate keeps running after finish, so the click listener is still attached.
        if(PrefsStore.shouldSkipSplash(this)) {
            openMainActivity();
        }

        findViewById(R.id.mytextViewNext).setOnClickListener(new SplashClickListener(this));
    }
}
