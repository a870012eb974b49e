/*
 * Tests playback through the real AudioPlayService, with Robolectric's MediaPlayer preparing each
 * stream 200 ms after it is asked. Most tests start with launchMain and a tap on a Home row. They
 * then move the main looper on by set amounts to check delayed behaviour: the half-second play and
 * pause, the blinking tab icon, the sleep timer's alarm and the once-only report of a started
 * channel.
 */
package com.velbelia.russia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbelia.russia.dialog.SleepTimerDialog;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.stubs.ListServer;
import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.util.ItemReporter;
import com.velbelia.russia.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;

public class PlayTest extends AppTestBase {
    int playIcon() {
        return resId(((ImageView) playerView(R.id.myImageViewPlay)).getDrawable());
    }

    /**
     * Advances the main looper's clock by the given time, running everything that falls due.
     */
    void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tappingRowPlaysItWithBufferingThenTitle() {
        launchMain();
        row(homeList(), 2).performClick();
        // Row 2 holds ru-003; the tap stores it as the current item before playback starts.
        assertEquals("ru-003", PrefsStore.getItemId(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // The idle runs the buffering post from AudioPlayService.play; no looper time has passed,
        // so the 200 ms preparation is not done yet.
        assertEquals("Buffering... ", playerText(R.id.myTextViewBuffering));
        // settlePager advances 640 ms, past preparation, and the tap has moved the pager to the
        // player tab, 1.
        settlePager();
        assertEquals(1, activity.currentTab);
        assertTrue(activity.player.isPlaying());
        assertEquals(R.drawable.ic_pause, playIcon());
        // The title comes from the stream's metadata, read by fetchStreamTitle on its worker
        // thread.
        waitFor(() -> playerText(R.id.myTextViewChanelName).equals("Now on Retro FM"));
        // The hearts move to the new current row.
        ImageView heart = row(homeList(), 2).findViewById(R.id.btnFavorit);
        assertEquals(R.drawable.ic_heart_active, resId(heart.getDrawable()));
        // A started channel is reported once.
        waitFor(() -> PrefsStore.getListChannelId(activity).equals(";ru-003"));
        assertEquals(1, server.logged.size());
    }

    @Test
    public void tappingCurrentStoppedChannelStartsIt() {
        launchMain();
        // Row 0 is ru-001, already the current channel but not playing; the tap must start it.
        row(homeList(), 0).performClick();
        settlePager();
        assertTrue(activity.player.isPlaying());
        assertEquals("ru-001", PrefsStore.getItemId(activity));
    }

    @Test
    public void playPauseAppliesHalfSecondLaterAndQuickTapsCollapse() {
        launchMain();
        tapHomeRow(2);
        ImageView play = (ImageView) playerView(R.id.myImageViewPlay);
        play.performClick();
        // The icon flips at once, while the player keeps running until 500 ms have passed: still
        // playing at 499, stopped at 500.
        assertEquals(R.drawable.ic_play, playIcon());
        idleFor(499);
        assertTrue(activity.player.isPlaying());
        idleFor(1);
        assertFalse(activity.player.isPlaying());
        assertEquals("Stopped", playerText(R.id.myTextViewBuffering));

        play.performClick();
        // Two taps inside the half second cancel out, so after 600 ms playback is still stopped.
        play.performClick();
        idleFor(600);
        assertFalse(activity.player.isPlaying());
        play.performClick();
        // 800 ms covers the 500 ms delay plus the 200 ms preparation.
        idleFor(800);
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void failingStreamShowsOfflineOrNoNetwork() {
        launchMain();
        for (String id : new String[]{"ru-003", "ru-004"}) {
            // An exception registered for a stream URL makes setDataSource throw, so play posts
            // onError with that text.
            ShadowMediaPlayer.addException(DataSource.toDataSource(server.url() + "/stream/" + id), new IOException("offline"));
        }
        tapHomeRow(2);
        assertEquals("Channel offline", playerText(R.id.myTextViewChanelName));
        assertEquals("Stopped", playerText(R.id.myTextViewBuffering));
        assertEquals(R.drawable.ic_play, playIcon());
        // With no active network reported, the test expects the failing stream to be shown as a
        // network problem instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapHomeRow(3);
        assertEquals("Network not available", playerText(R.id.myTextViewChanelName));
    }

    @Test
    public void closeGoesHomeAndStops() {
        launchMain();
        tapHomeRow(2);
        settlePager();
        // Close must both switch to Home and stop playback.
        playerView(R.id.myImageButtonClose).performClick();
        settlePager();
        assertEquals(0, activity.currentTab);
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void playingTabIconBlinksWhilePlaying() {
        launchMain();
        tapHomeRow(2);
        activity.tabLayout.getTabAt(0).select();
        settlePager();
        // Tab 1 is the player tab; while playing, its icon must change within one second.
        int before = resId(activity.tabLayout.getTabAt(1).getIcon());
        idleFor(1000);
        assertNotEquals(before, resId(activity.tabLayout.getTabAt(1).getIcon()));
        // After stopPlayback, 2000 ms lets any pending blink finish; the icon must then rest on
        // ic_tab_music and stay there.
        activity.stopPlayback();
        idleFor(2000);
        assertEquals(R.drawable.ic_tab_music, resId(activity.tabLayout.getTabAt(1).getIcon()));
        idleFor(1000);
        assertEquals(R.drawable.ic_tab_music, resId(activity.tabLayout.getTabAt(1).getIcon()));
    }

    SleepTimerDialog openTimer(int minutes) {
        playerView(R.id.myImageButtonAlarm).performClick();
        SleepTimerDialog dialog = (SleepTimerDialog) ShadowDialog.getLatestDialog();
        if (minutes >= 0) {
            // setProgressInternal is the hidden ProgressBar method a drag goes through. The true
            // argument marks the change as coming from the user, so the dialog's listener reacts,
            // and false skips the animation. A negative minutes leaves the bar as the dialog set
            // it.
            ReflectionHelpers.callInstanceMethod(dialog.findViewById(R.id.mySeekBar), "setProgressInternal",
                    ClassParameter.from(int.class, minutes), ClassParameter.from(boolean.class, true),
                    ClassParameter.from(boolean.class, false));
        }
        return dialog;
    }

    @Test
    public void sleepTimerStopsPlaybackAndZeroCancels() throws Exception {
        launchMain();
        tapHomeRow(2);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        SleepTimerDialog dialog = openTimer(1);
        assertEquals("Stop playing after 1 minutes", ((TextView) dialog.findViewById(R.id.myTextViewRemain)).getText().toString());
        // Closing the dialog with back is what schedules the alarm for the chosen time.
        dialog.onBackPressed();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // One minute from now, within a second of slack for the time the test takes.
        assertEquals(System.currentTimeMillis() + 60000, alarm.getTriggerAtMs(), 1000);
        // Sending the alarm's PendingIntent delivers what the alarm would; after the idle,
        // playback has stopped.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.player.isPlaying());
        assertEquals("Stopped", playerText(R.id.myTextViewBuffering));

        openTimer(30).onBackPressed();
        // 125 s have passed since the timer was set.
        PrefsStore.setStartTimeAlarm(activity, PrefsStore.getStartTimeAlarm(activity) - 125);
        dialog = openTimer(-1);
        assertEquals("Stop playing after 28 minutes", ((TextView) dialog.findViewById(R.id.myTextViewRemain)).getText().toString());
        // Closing at 0 minutes must cancel the alarm, leaving none scheduled.
        openTimer(0).onBackPressed();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void failedReportIsSentAgainNextTime() throws Exception {
        Channel channel = new Channel();
        channel.itemId = "ru-005";
        // With the server stopped the report fails, and the channel is not added to the stored
        // list.
        server.stop();
        ItemReporter.reportItem(RuntimeEnvironment.getApplication(), channel);
        // The sleep and the idle let the failing request and its callback finish before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PrefsStore.getListChannelId(RuntimeEnvironment.getApplication()));
        // A new server on a new address; the next report of the same channel is sent and recorded.
        server = ListServer.start();
        AppConstants.baseUrl = server.url();
        ItemReporter.reportItem(RuntimeEnvironment.getApplication(), channel);
        waitFor(() -> PrefsStore.getListChannelId(RuntimeEnvironment.getApplication()).equals(";ru-005"));
        // A third report of an already recorded channel sends nothing, so the new server logs only
        // one entry.
        ItemReporter.reportItem(RuntimeEnvironment.getApplication(), channel);
        Thread.sleep(300);
        assertEquals(1, server.logged.size());
    }
}
