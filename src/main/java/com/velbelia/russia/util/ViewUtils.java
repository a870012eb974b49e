/*
 * Small view helpers for sharing plain text through a chooser, playing a pop-in animation and
 * hiding the soft keyboard. The interpolators are static instances created once and reused by
 * every animation.
 */
package com.velbelia.russia.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

	private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

	private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

	/**
	 * A tension of 4 pushes the scale past 1 before it settles, which gives a bounce.
	 */
	private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

	public static void shareText(Context context, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser always shows the app picker titled Share via instead of going straight to a
		// default app.
		context.startActivity(Intent.createChooser(intent, "Share via"));
	}

	/**
	 * Spins the view one full turn in 300 ms, then grows it from 20% to full size on both axes
	 * together over another 300 ms, so the animation takes 600 ms in total.
	 */
	public static void animateIn(View view) {
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation",
				0f, 360f);
		rotationAnim.setDuration(300);
		rotationAnim.setInterpolator(accelerateInterpolator);

		ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f,
				1f);
		animX.setDuration(300);
		animX.setInterpolator(overshootInterpolator);
		ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f,
				1f);
		animY.setDuration(300);
		animY.setInterpolator(overshootInterpolator);
		animY.addListener(new EmptyAnimatorListener());

		// after starts the scale pair once the rotation ends, and with runs the X and Y scaling
		// together.
		animatorSet.play(animX).with(animY).after(rotationAnim);

		animatorSet.start();
	}

	public static void hideKeyboard(Context context, EditText view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the field must be attached to a window for the
		// keyboard to hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
