/*
 * Tests the main screen's tabs, back button, volume bar, share button, ad start-up and toast, each
 * on a freshly launched MainActivity fed by the local list server. settlePager follows tab changes
 * that scroll, so the pager reaches its page before the checks.
 */
package com.velbelia.russia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbelia.russia.util.ToastHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import velbelia.ads.service.gcm.RegistrationIntentService;

public class MainScreenTest extends AppTestBase {
    @Test
    public void fourTabsWithIconsAndPickingOneShowsItsPage() {
        launchMain();
        // Icons follow tab order: tab i must show tabIcons[i].
        assertEquals(4, activity.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(MainActivity.tabIcons[i], resId(activity.tabLayout.getTabAt(i).getIcon()));
        }
        activity.tabLayout.getTabAt(2).select();
        // Selecting a tab changes the pager's current item at once, before the scroll settles.
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.tabLayout.getTabAt(3).select();
        settlePager();
        assertEquals(3, activity.viewPager.getCurrentItem());
        // Reaching Search refreshes its list from Home, without the two hidden stations.
        assertEquals(38, ((RecyclerView) activity.searchFragment.getView().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void reachingSearchOnARecreatedScreenKeepsRunning() {
        launchMain();
        // The recreated screen gets its pages back from the fragment manager, not from getItem.
        controller.recreate();
        activity = controller.get();
        activity.tabLayout.getTabAt(3).select();
        settlePager();
        // currentTab is the activity's own record of the selected tab; it reaching 3 shows the tab
        // change ran to its end.
        assertEquals(3, activity.currentTab);
    }

    @Test
    public void backGoesHomeThenAsksAgainThenCloses() {
        launchMain();
        activity.tabLayout.getTabAt(2).select();
        settlePager();
        // On any tab but Home, back only returns to Home.
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // On Home the first back only shows the toast, and the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.myTextViewMessage)).getText().toString());
        // After two seconds the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // This press is treated as a first press again and only asks.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 1500 ms is inside the two-second window, so this second press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeBarAndMusicVolumeFollowEachOther() {
        launchMain();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = (SeekBar) playerView(R.id.mySeekBarVolume);
        // Moving the bar sets the music stream volume straight away.
        volume.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // The screen learns of an outside volume change from a settings change notice, so the test
        // sends one after setting the volume.
        activity.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, volume.getProgress());
    }

    @Test
    public void shareOpensChooserWithApplicationUrl() {
        launchMain();
        playerView(R.id.myImageButtonShare).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must be the app's store page address, built from this package's name.
        assertEquals("http://play.google.com/store/apps/details?id=com.velbelia.russia", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adCallbackStartsRegistrationNativeAdLoadsAndHidesOnExit() {
        // native_ad is set to 1 in the default preferences before launch, turning on the native ad
        // path the test then checks.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("native_ad", 1).commit();
        launchMain();
        // Playing a channel, then 500 ms more of looper time, lets the ad callback run.
        tapHomeRow(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> started = new ArrayList<String>();
        // Drains every service start the application recorded, so the check does not depend on
        // their order.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(RegistrationIntentService.class.getName()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("iclick.com.tracking.google.REG_COMPLETE")));
        // Taking the activity through pause, stop and destroy must leave the player's ad view
        // GONE.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, activity.playerFragment.adView.getVisibility());
    }

    @Test
    public void toastHelperShowsMessage() {
        // No activity is needed: the toast's layout holds the text in myTextViewMessage.
        ToastHelper.getInstance(RuntimeEnvironment.getApplication()).show("hello");
        assertEquals("hello", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.myTextViewMessage)).getText().toString());
    }
}
