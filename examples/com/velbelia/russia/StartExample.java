package com.velbelia.russia;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velbelia.russia.model.Channel;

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
        waitFor(() -> activity.homeFragment.adapter.getItemCount() > 0);
        RecyclerView list = (RecyclerView) activity.homeFragment.getView().findViewById(R.id.my_recycler_view);
        System.out.println("List server: " + server.url());
        for (int i = 0; i < activity.homeFragment.adapter.getItemCount(); i++) {
            TextView title = (TextView) row(list, i).findViewById(R.id.title);
            Channel channel = activity.homeFragment.getItems().get(i);
            System.out.println((i + 1) + ". " + title.getText() + " | " + channel.description
                    + (channel.isAd ? " | ad" : " | likes " + channel.likeCount));
        }
    }
}
