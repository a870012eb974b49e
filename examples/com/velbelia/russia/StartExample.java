/*
 * Runs the app's first start under Robolectric against the host that AppTestBase sets up, then
 * prints what the Home list shows. The splash is built and its Next view clicked. The intent the
 * splash then started is the one used to build MainActivity, so the main screen gets exactly what
 * the splash passed on.
 */
package com.velbelia.russia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: Robolectric is the device. AppTestBase does the host's part (the list server on
 * 127.0.0.1, the player service, the streams); this launches the app as a new user does, taps Next
 * on the splash and prints the rows the Home list shows.
 */
public class StartExample extends AppTestBase {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.mytextViewNext).performClick();
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Home rows arrive from the list server through a network callback, so the looper runs
        // until the adapter has any item. The extra idle then lets the RecyclerView lay out its
        // child views.
        waitFor(() -> activity.homeFragment.adapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = homeList();
        System.out.println("List server: " + server.url() + ", " + list.getAdapter().getItemCount() + " rows loaded; on screen:");
        // Only rows laid out on screen are child views, so fewer lines print than the row count
        // when the list is longer than the screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.description)).getText() + " | likes "
                    + ((TextView) row.findViewById(R.id.myTextViewFavouriteCount)).getText());
        }
    }
}
