/*
 * Robolectric tests of how the app starts: the splash screen appears on the first launch only, the
 * manifest's application class runs, and MainActivity fills its home list. They use launchMain and
 * the activity field from AppTestBase.
 */
package com.velbelia.russia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
    @Test
    public void firstLaunchShowsSplashAndNextOpensMain() {
        // setup() takes the activity through create, start and resume, so isFinishing being false
        // means a first launch keeps the splash on screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.mytextViewNext).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This second splash is built after the Next click and finishes during setup, going
        // straight to MainActivity, so the state the click left behind outlives the first
        // activity.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicationStartRunsWhole() {
        // Robolectric creates the application class named in the manifest, so its onCreate has
        // already run before the constants are checked.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("", AppConstants.soundText);
        assertNotNull(AppConstants.unityGameId);
    }

    @Test
    public void mainScreenLoadsHomeList() {
        launchMain();
        // 40 rows is one first page; HomeTest shows that more rows arrive only on scrolling.
        assertEquals(40, activity.homeFragment.adapter.getItemCount());
    }
}
