/*
 * Base for the Robolectric tests; it takes the host's place around the app. Before each test it
 * clears cached singletons, starts a local list server and points the app at it. It binds the app
 * to a real AudioPlayService and gives Robolectric's MediaPlayer every channel stream the server
 * lists. After each test the server stops. The helpers drive the app as a user does: launch the
 * main screen, run the main looper until a condition holds or the pager settles, and reach rows
 * and player views.
 */
package com.velbelia.russia;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.database.RadioDao;
import com.velbelia.russia.database.SongDatabaseHelper;
import com.velbelia.russia.service.AudioPlayService;
import com.velbelia.russia.stubs.ListServer;
import com.velbelia.russia.util.PrefsStore;
import com.velbelia.russia.util.ToastHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Does the host's part for the tests: the list server on 127.0.0.1, the real AudioPlayService
 * behind bindService, and Robolectric's MediaPlayer given each channel's stream.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new one in every test; tests read its stored channels and logged reports to check what the
     * app sent.
     */
    protected ListServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startHost() throws Exception {
        // Each test is a new application, while the app's singletons keep the first one's context.
        for (Class<?> type : new Class<?>[]{RadioDao.class, SongDatabaseHelper.class, ToastHelper.class}) {
            // Clears the static "instance" field so the next getInstance builds the object with
            // this test's application.
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        server = ListServer.start();
        // Set before any activity is built, because ServiceFactory reads baseUrl when it makes a
        // client.
        AppConstants.baseUrl = server.url();
        // The service is created once here, and its binder is registered for AudioPlayService's
        // component, so every bindService call reaches this same instance.
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayService.class), service.onBind(new Intent()));
        for (JsonElement channel : server.settings.getAsJsonArray("channels")) {
            String url = channel.getAsJsonObject().get("url").getAsString();
            // MediaInfo takes a duration and a preparation delay: a one-hour stream (3600000 ms)
            // that finishes preparing 200 ms of looper time after prepareAsync. This is why
            // tapHomeRow idles 300 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 200));
        }
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Opens the main screen as a returning user does and waits for the Home list. */
    protected MainActivity launchMain() {
        // Set before the activity is built so MainActivity starts in the returning-user state the
        // doc comment names.
        PrefsStore.setFirstUse(RuntimeEnvironment.getApplication(), true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // homeFragment may not exist on the first checks, so it is tested for null before its
        // adapter.
        waitFor(() -> activity.homeFragment != null && activity.homeFragment.adapter.getItemCount() > 0);
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                // Idling runs posted main-thread work such as network callbacks; the short sleep
                // gives worker threads time to finish and post.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Draws frames, as a device does, until the pager's smooth scroll has come to rest. */
    protected void settlePager() {
        // Forty 16 ms frames, 640 ms of looper time in all. computeScroll is called each frame, as
        // drawing would, so the pager's scroller advances.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.viewPager.computeScroll();
        }
    }

    protected RecyclerView homeList() {
        return activity.homeFragment.getView().findViewById(R.id.my_recycler_view);
    }

    protected View playerView(int id) {
        return activity.playerFragment.getView().findViewById(id);
    }

    protected String playerText(int id) {
        return ((TextView) playerView(id)).getText().toString();
    }

    /** Taps a Home row and lets the player prepare its stream. */
    protected void tapHomeRow(int position) {
        row(homeList(), position).performClick();
        // 300 ms covers the 200 ms preparation delay that startHost gives every stream.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Scrolls the list to a row, as a user does, and returns the row's view. */
    protected static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. The idle runs that layout, so a row that
        // started off screen has a view holder when it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
