/*
 * Marks first use as true on tap, which shouldSkipSplash later reads, then opens the main
 * activity.
 */
package com.velbelia.russia;

import android.view.View;

import com.velbelia.russia.util.PrefsStore;

class SplashClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SplashClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PrefsStore.setFirstUse(activity, true);
		activity.openMainActivity();
	}
}
