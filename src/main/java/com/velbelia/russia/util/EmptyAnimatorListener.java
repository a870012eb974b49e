/*
 * Animator listener with empty start and end callbacks; ViewUtils.animateIn attaches it to the
 * Y-scale animation.
 */
package com.velbelia.russia.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}
}
