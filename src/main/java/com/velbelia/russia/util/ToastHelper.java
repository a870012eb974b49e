/*
 * Shows short messages in a custom toast near the top of the screen, reusing one inflated layout
 * and one Toast through a lazily created shared instance.
 */
package com.velbelia.russia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velbelia.russia.R;
import com.velbelia.russia.component.MyTextView;

public class ToastHelper {

	private static Toast toast;

	private static ToastHelper instance;

	MyTextView messageView;

	/**
	 * The context of the first call builds the shared instance, and later calls reuse it whatever
	 * context they pass.
	 */
	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}
		return instance;
	}

	public ToastHelper(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_toast, null);
		messageView = view.findViewById(R.id.myTextViewMessage);

		toast = new Toast(context);
		// Places the toast 250 pixels below the top edge.
		toast.setGravity(Gravity.TOP, 0, 250);
		toast.setView(view);
	}

	public void show(String message) {
		// Setting the text before each show lets the same toast display a new message every time.
		messageView.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
