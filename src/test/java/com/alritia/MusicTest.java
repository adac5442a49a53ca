/*
 * Walks a signed-in user from home through the drawer's music entry to the track list. It checks
 * each row's title and which streaming mark the row shows. It then taps rows: one without a link
 * leaves the beats screen on top, and one with a link opens a web view on that playlist's URL.
 * HomeTest's helpers do the coach-mark, drawer and entry taps. After each test, pending work is
 * settled and billing goes back to unpaid.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.views.fragments.WebViewFragment;
import com.alritia.views.fragments.WorkoutBeatsFragment;
import com.anjlab.android.iab.v3.PlayAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        AppDriver.settle();
        PlayAccount.reset();
    }

    @Test
    public void theMusicEntryListsTheTracksAndOpensAPlaylistsLink() throws Exception {
        Activity home = AppDriver.home("Jo Lane", "jo@example.com", 0);
        // Coach marks are tapped away, then the drawer is opened, and this is done twice before
        // the entry tap, in the order HomeTest's helpers expect.
        HomeTest.tapCoachMarks(home);
        HomeTest.openDrawer(home);
        HomeTest.tapCoachMarks(home);
        HomeTest.openDrawer(home);
        HomeTest.tap(home, R.id.nav_more_from_cass);
        RecyclerView list = home.findViewById(R.id.music_recycler);
        // Rows appear only once the track list has loaded, so the test waits for exactly three
        // children before reading them.
        AppDriver.runUntil(() -> list.getChildCount() == 3);
        String[] labels = {"Sweat Session", "Cool Down", "Race Day"};
        String[] marks = {"Spotify", "Apple", "Spotify"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.txt_music)).getText().toString());
            // The nested ternary names whichever mark is visible, Spotify first, or gives "" when
            // neither is shown; a row showing both would read as Spotify.
            assertEquals(marks[i], row.findViewById(R.id.img_spotify).isShown() ? "Spotify" : row.findViewById(R.id.img_apple).isShown() ? "Apple" : "");
        }
        // Each link has its own mark.
        assertNotEquals(shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.img_spotify)).getDrawable()).getCreatedFromResId(),
                shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.img_apple)).getDrawable()).getCreatedFromResId());

        // Race Day has no link yet: the tap does nothing.
        list.getChildAt(2).findViewById(R.id.root_layout_music).performClick();
        AppDriver.runFor(1000);
        assertTrue(HomeTest.top(home) instanceof WorkoutBeatsFragment);
        list.getChildAt(1).findViewById(R.id.root_layout_music).performClick();
        AppDriver.runFor(1000);
        // Cool Down's Apple link opens the web fragment, which loads the playlist URL exactly as
        // given.
        assertTrue(HomeTest.top(home) instanceof WebViewFragment);
        assertEquals("https://music.apple.com/playlist/cool-down", shadowOf((WebView) home.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
