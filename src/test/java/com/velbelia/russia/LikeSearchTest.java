/*
 * Tests liking, favourites, search and the station table through the running app and the local
 * list server. The like tests check that the heart and the local database change at once, while
 * the server is told two seconds later. They also check that unliking within those two seconds
 * cancels the send. The search test filters the Search tab and clears the filter; the last test
 * uses the database alone.
 */
package com.velbelia.russia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velbelia.russia.database.RadioDao;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LikeSearchTest extends AppTestBase {
    RecyclerView favourites() {
        return activity.favoritesFragment.getView().findViewById(R.id.my_recycler_view);
    }

    View emptyText() {
        return activity.favoritesFragment.getView().findViewById(R.id.myTextViewEmpty);
    }

    @Test
    public void likeSavesFavouriteCountsUpLaterAndUnlikeRemoves() throws Exception {
        launchMain();
        // Favourites start empty, so the empty-list text shows.
        assertEquals(View.VISIBLE, emptyText().getVisibility());
        ImageView like = (ImageView) playerView(R.id.myImageViewLike);
        // The like applies to the player's current channel, ru-001, as the database lookups below
        // show.
        like.performClick();
        assertEquals(R.drawable.ic_heart_press, resId(like.getDrawable()));
        // Before the delay the station is saved locally, with its count unchanged.
        assertEquals(0, RadioDao.getInstance(activity).findByItemId("ru-001").likeCount);
        // Two seconds of looper time fires the delayed like; the server's answer comes back on
        // another thread, hence waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> playerText(R.id.myTextViewLikes).equals("1"));
        // After the answer, the new count is on the server, in the stored current item and in the
        // database.
        assertEquals(1, server.channel("ru-001").get("likeCount").getAsInt());
        assertEquals(1, PrefsStore.loadItem(activity).likeCount);
        assertEquals(1, RadioDao.getInstance(activity).findByItemId("ru-001").likeCount);
        assertEquals(1, favourites().getAdapter().getItemCount());
        assertEquals(View.GONE, emptyText().getVisibility());

        // Tapping a favourite plays it.
        row(favourites(), 0).performClick();
        // Idles past the 200 ms stream preparation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.player.isPlaying());

        like.performClick();
        assertEquals(R.drawable.ic_heart_normal, resId(like.getDrawable()));
        // Unliking deletes the station's row rather than lowering its count.
        assertNull(RadioDao.getInstance(activity).findByItemId("ru-001"));
        assertEquals(View.VISIBLE, emptyText().getVisibility());

        // Unliking within the two seconds drops the pending like.
        like.performClick();
        like.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The wall-clock sleep gives any request that was sent time to arrive before the count is
        // checked; it must still be 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.channel("ru-001").get("likeCount").getAsInt());
        assertNull(RadioDao.getInstance(activity).findByItemId("ru-001"));
    }

    @Test
    public void likeAnsweredWithStatusZeroKeepsCount() {
        launchMain();
        // Changing the stored itemId means the server no longer holds ru-001; the test name says
        // it then answers with status 0.
        server.channel("ru-001").addProperty("itemId", "gone");
        playerView(R.id.myImageViewLike).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The station is still saved as a favourite even though the server did not count the like.
        waitFor(() -> favourites().getAdapter().getItemCount() == 1);
        assertEquals("0", playerText(R.id.myTextViewLikes));
        assertEquals(0, PrefsStore.loadItem(activity).likeCount);
    }

    @Test
    public void searchFiltersNamesIgnoringCaseAndNeverHidden() {
        launchMain();
        // Tab 3 is Search.
        activity.tabLayout.getTabAt(3).select();
        settlePager();
        View page = activity.searchFragment.getView();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        ((EditText) page.findViewById(R.id.myEditTextSearch)).setText("ro");
        // Rock Wave, Retro FM, Europa Plus Hits, Dorozhnoe Radio, Maximum Rock, Radio Player Pro,
        // Romantika, Metro Lounge; the hidden Arctic Rock is left out.
        assertEquals(8, list.getAdapter().getItemCount());
        // The delete button clears the query, so all 38 shown stations return.
        page.findViewById(R.id.myImageBittonDelete).performClick();
        assertEquals(38, list.getAdapter().getItemCount());
    }

    @Test
    public void savingAnExistingStationUpdatesItsRow() {
        // Uses the station table directly with the test's application; no activity is launched.
        RadioDao dao = RadioDao.getInstance(RuntimeEnvironment.getApplication());
        Channel channel = new Channel();
        channel.itemId = "ru-007";
        channel.title = "Old";
        dao.save(channel);
        long id = dao.findByItemId("ru-007").id;
        channel.title = "New";
        channel.likeCount = 5;
        channel.url = "http://127.0.0.1/stream/ru-007";
        // A second save with the same itemId must update the existing row rather than insert
        // another.
        dao.save(channel);
        assertEquals(1, dao.getAll().size());
        Channel saved = dao.findByItemId("ru-007");
        assertEquals(id, saved.id);
        assertEquals("New", saved.title);
        assertEquals(5, saved.likeCount);
        assertEquals("http://127.0.0.1/stream/ru-007", saved.url);
    }
}
