/*
 * Robolectric tests of the home list in MainActivity against the local list server held in the
 * inherited server field. They cover the first page and paging on scroll, pull to refresh, the
 * error panel and its retry, the stored time-out, promo channels at the head of the list, and an
 * ad row that opens a web page. Most tests call launchMain and then wait on background loads with
 * waitFor, so assertions made without waiting depend on the load having already finished.
 */
package com.velbelia.russia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.velbelia.russia.AppTestBase;
import com.velbelia.russia.R;
import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.stubs.ListServer;
import com.velbelia.russia.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import velbelia.ads.ad.WebViewActivity;

public class HomeTest extends AppTestBase {
    HomeFragment home() {
        return activity.homeFragment;
    }

    /**
     * SwipeRefreshLayout has no public way to fire its listener, so the private mListener field is
     * read by reflection and called as a real pull would call it.
     */
    void pullToRefresh() {
        SwipeRefreshLayout swipe = home().getView().findViewById(R.id.swipe_container);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void firstPageThenMoreOnScrollUntilTotal() {
        launchMain();
        assertEquals(40, home().adapter.getItemCount());
        assertEquals(10, PrefsStore.getTimeOut(activity));
        // With no current channel the first row becomes it.
        assertEquals("ru-001", PrefsStore.getItemId(activity));
        // Showing the last row of the first page, index 39, asks for the next page, and the list
        // grows from 40 to 45 rows.
        row(homeList(), 39);
        waitFor(() -> home().adapter.getItemCount() == 45);
        // Reaching row 44 when 45 is the total must start no further load.
        row(homeList(), 44);
        assertEquals(false, home().loading);
        assertEquals(45, home().adapter.getItemCount());
    }

    @Test
    public void pullToRefreshReloadsFirstPage() {
        launchMain();
        // Changing the server's own channel object is enough, because every later LIST answer
        // serializes the stored objects.
        server.channel("ru-001").addProperty("title", "Radio Moskva Live");
        pullToRefresh();
        waitFor(() -> home().getItems().get(0).title.equals("Radio Moskva Live"));
        assertEquals(40, home().adapter.getItemCount());
    }

    @Test
    public void failedFirstLoadShowsErrorAndRetryLoads() throws Exception {
        // With the server down before launch, the first load fails and the connection-lost panel
        // appears.
        server.stop();
        // Opened with nothing stored yet, as after the process was ended; the time-out starts at 8.
        activity = Robolectric.buildActivity(com.velbelia.russia.MainActivity.class).setup().get();
        View panel = home().getView().findViewById(R.id.ll_connection_lost);
        waitFor(() -> panel.isShown());
        assertEquals(8, PrefsStore.getTimeOut(activity));
        // A new server gets a new free port, so baseUrl must point at it before the retry, or the
        // retry would still go to the stopped address.
        server = ListServer.start();
        AppConstants.baseUrl = server.url();
        home().getView().findViewById(R.id.myTextViewRetry).performClick();
        // The spinner shows and the error panel hides as soon as the click happens, before any
        // answer arrives.
        assertEquals(View.VISIBLE, home().getView().findViewById(R.id.pb_loading).getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> home().adapter.getItemCount() == 40);
        assertEquals(View.GONE, home().getView().findViewById(R.id.myLoadingLayout).getVisibility());
    }

    @Test
    public void failedRefreshKeepsListWithoutError() {
        launchMain();
        // The server stops only after the first page is on screen, so the refresh fails while rows
        // are showing; the 40 rows stay and the loading layout stays hidden.
        server.stop();
        pullToRefresh();
        waitFor(() -> !home().loading);
        assertEquals(40, home().adapter.getItemCount());
        assertEquals(View.GONE, home().getView().findViewById(R.id.myLoadingLayout).getVisibility());
    }

    @Test
    public void shortTimeOutFallsBackToEight() {
        // The server offers a time-out of 5, and the app stores 8 instead.
        server.settings.addProperty("time_out_connection", 5);
        launchMain();
        assertEquals(8, PrefsStore.getTimeOut(activity));
    }

    @Test
    public void promoChannelHeadsListOnlyWhenServiceOn() {
        // The promo flag is written to the default preferences before launch, where
        // AdsConfig.getPromoStatus reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("promo_status", 1).commit();
        launchMain();
        waitFor(() -> activity.channels != null);
        // Three is the number of promo channels in the test data, whose ids are listed in the
        // check below.
        assertEquals(3, activity.channels.size());
        pullToRefresh();
        // After a refresh, one promo channel is put above the 40 rows, making 41; which one is not
        // fixed, so the check only tests that it is one of the three.
        waitFor(() -> !home().loading && home().adapter.getItemCount() == 41);
        assertTrue(Arrays.asList("ru-003", "ru-018", "ru-031").contains(home().getItems().get(0).itemId));

        // service_status 0 in the next LIST answer turns the promo head off, leaving the plain 40
        // rows that start with ru-001.
        server.settings.addProperty("service_status", 0);
        pullToRefresh();
        waitFor(() -> !home().loading);
        assertEquals(40, home().adapter.getItemCount());
        assertEquals("ru-001", home().getItems().get(0).itemId);
    }

    @Test
    public void adRowOpensItsUrl() {
        launchMain();
        // Row 12 is an ad row: clicking it must start WebViewActivity with the ad's address in the
        // "URL" extra.
        row(homeList(), 12).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/player", web.getStringExtra("URL"));
    }
}
