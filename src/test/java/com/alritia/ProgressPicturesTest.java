/*
 * Robolectric tests, run with native graphics so bitmaps hold real pixels, that use a new user's
 * progress pictures option on home. They cover editing the after pane's weight, week and date,
 * deleting a picture, and grouping pictures by year. They also cover framing a before and after
 * for the community wall, mailing them, and picking a file that is gone. Pictures come in as
 * camera or gallery results handed back to home. Choose picks a picture in the edit fragment, and
 * grid reads the list the tests wait on. Each test checks texts on screen and what the shared
 * server keeps for the test's email.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.wheel.AbstractWheel;
import com.bigkoo.pickerview.lib.WheelView;
import com.anjlab.android.iab.v3.PlayAccount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Progress pictures from home's option: taken, picked, kept, framed and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressPicturesTest {

    /**
     * Runs once for the class; every test uses its own email, so the server's users don't mix.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        // Settle first, then reset the play account, after each test whatever its outcome.
        AppDriver.settle();
        PlayAccount.reset();
    }

    @Test
    public void picturesFromCameraAndGalleryAreListedOneWeightEditedTheOtherDeleted() throws IOException {
        Activity home = pictures("kim.pics@example.com");
        // A new user's after pane has no date yet: its details take a weight, week and date.
        home.findViewById(R.id.comm_after_rel).performClick();
        Dialog data = ShadowDialog.getLatestDialog();
        data.findViewById(R.id.weight_val_tv).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out first: the scroll below is sized from the picker's height, which
        // is 0 before layout.
        AppDriver.runFor(100);
        NumberPicker picker = weight.findViewById(R.id.weight_number_picker);
        // Scrolls up by five thirds of the picker's height. The unary minus and the division by 3
        // come first, so a height of 300 gives -100 * 5 = -500 px. The assertion below expects 85
        // lbs from it.
        picker.scrollBy(0, -picker.getHeight() / 3 * 5);
        weight.findViewById(R.id.weight_dialog_done).performClick();
        data.findViewById(R.id.week_val_tv).performClick();
        Dialog week = ShadowDialog.getLatestDialog();
        ((AbstractWheel) week.findViewById(R.id.week_view)).setCurrentItem(2);
        // The wheel counts from 0 while the label counts from 1, so item 2 shows as Week3.
        week.findViewById(R.id.week_dialog_done).performClick();
        data.findViewById(R.id.date_val_tv).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.year)).setValue(2024);
        ((WheelView) date.findViewById(R.id.month)).setValue(5);
        ((WheelView) date.findViewById(R.id.day)).setValue(6);
        // The month wheel set to 5 reads as May in the shown date, so these wheels take months
        // counting from 1.
        date.findViewById(R.id.date_dialog_done).performClick();
        data.findViewById(R.id.done_btn).performClick();
        assertEquals(List.of("85 lbs", "Week3", "May 06, 2024"), List.of(AppDriver.text(home, R.id.comm_after_wt_tv),
                AppDriver.text(home, R.id.comm_after_week_tv), AppDriver.text(home, R.id.comm_aftr_date_tv)));
        // A future date is refused and the date kept; the week picked with it still counts.
        home.findViewById(R.id.comm_after_rel).performClick();
        data = ShadowDialog.getLatestDialog();
        data.findViewById(R.id.week_val_tv).performClick();
        week = ShadowDialog.getLatestDialog();
        ((AbstractWheel) week.findViewById(R.id.week_view)).setCurrentItem(4);
        // Item 4 becomes Week5 on the pane even though the date picked with it is refused.
        week.findViewById(R.id.week_dialog_done).performClick();
        data.findViewById(R.id.date_val_tv).performClick();
        date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.year)).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Only the year is moved, one past the current year, so the date lies in the future
        // whatever the month and day wheels hold.
        date.findViewById(R.id.date_dialog_done).performClick();
        data.findViewById(R.id.done_btn).performClick();
        assertEquals(List.of("Week5", "May 06, 2024"), List.of(AppDriver.text(home, R.id.comm_after_week_tv),
                AppDriver.text(home, R.id.comm_aftr_date_tv)));

        // The grid holds a header row besides the pictures. That is why add waits for 2 children
        // after one picture and for 3 after two.
        add(home, 2);
        JsonArray kept = AppDriver.server.user("kim.pics@example.com").getAsJsonArray("progress_pictures");
        assertEquals(2, kept.size());
        assertEquals("150 lbs", kept.get(1).getAsJsonObject().get("weight").getAsString());

        // Child 1 is the first row below the header. Its icon opens the picture's options dialog,
        // where delete is chosen.
        grid(home).getChildAt(1).findViewById(R.id.gallery_image_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_del_pic_tv).performClick();
        // Back to two children, the header and one picture, once the delete has gone through. The
        // after pane then shows 150 lbs and no longer the 85 lbs set above.
        AppDriver.runUntil(() -> grid(home).getChildCount() == 2);
        kept = AppDriver.server.user("kim.pics@example.com").getAsJsonArray("progress_pictures");
        assertEquals(1, kept.size());
        assertEquals("150 lbs", AppDriver.text(home, R.id.comm_after_wt_tv));
    }

    @Test
    public void picturesOfAnEarlierYearAreAllListedUnderIt() throws IOException {
        Activity home = pictures("ray.pics@example.com");
        add(home, 2);
        // Both kept pictures are redated on the server to days of 2024, so the reloaded list has
        // to group them under that year.
        AppDriver.server.pictureDate("ray.pics@example.com", 0, "10-06-2024 09:00:00");
        AppDriver.server.pictureDate("ray.pics@example.com", 1, "12-11-2024 09:00:00");
        // Leaving the option and opening it again from home's list makes the screen load the
        // pictures anew, now with the server's dates.
        home.onBackPressed();
        AppDriver.runFor(1000);
        ((RecyclerView) home.findViewById(R.id.container_list)).getChildAt(1).performClick();
        AppDriver.runFor(1000);
        // One header for 2024, then both pictures.
        AppDriver.runUntil(() -> grid(home).getChildCount() == 3);
        assertTrue(AppDriver.texts(grid(home)).contains("2024"));
    }

    @Test
    public void framedBeforeAndAfterPostedToTheWallShowsInTheFeed() throws IOException {
        Activity home = pictures("lou.pics@example.com");
        add(home, 2);
        // The before image takes the picture at position 1 and the after image the one at position
        // 0, so the frame joins two different pictures.
        choose(home, R.id.comm_before_iv, 1);
        choose(home, R.id.comm_after_iv, 0);
        ViewPager frames = home.findViewById(R.id.viewpager);
        // Page 1 of the pager must have its image drawn. Only the presence of a drawable is
        // checked, not its pixels.
        frames.setCurrentItem(1);
        assertNotNull(((ImageView) frames.findViewById(R.id.single_imagev)).getDrawable());
        home.findViewById(R.id.share_comm_iv).performClick();
        // Share opens a preview screen where the caption is typed and confirmed. The dialog that
        // follows offers where to post, and both walls are chosen.
        Activity preview = AppDriver.next();
        AppDriver.type(preview, R.id.caption_ed, "Twelve weeks in");
        preview.findViewById(R.id.camera_tick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_both_tv).performClick();
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        // The text is compared exactly, including the two spaces after "to".
        assertEquals("Image posted to  both Cass Army and My Army!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Two screens start after OK. The first is passed over, and the second must be the
        // community screen, whose feed is polled until the caption shows.
        AppDriver.next();
        Activity community = AppDriver.next();
        assertTrue(community instanceof CommunityHomeTabActivity);
        AppDriver.runUntil(() -> AppDriver.texts(community).contains("Twelve weeks in"));
        // The server's analytics count this one share of a before and after to the user's
        // community.
        JsonObject analytics = AppDriver.server.profile("lou.pics@example.com").getAsJsonObject("analytics");
        assertEquals(1, analytics.get("beforeAfter_Shared_UserCommunity_count").getAsInt());
    }

    @Test
    public void beforeAndAfterSentToTheTrainerIsMailed() throws IOException {
        Activity home = pictures("max.pics@example.com");
        // One camera picture is enough here: it goes into the after image, and tapping the user
        // name row sends the mail.
        add(home, 1);
        choose(home, R.id.comm_after_iv, 0);
        home.findViewById(R.id.user_name_tv).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(home).contains("Success! Your email has been sent to Jordan"));
        // The newest mail the server holds must be this one, with the user's name in its subject,
        // a sender line opening its body, and an attachment.
        JsonObject mail = last(AppDriver.server.mails());
        assertEquals("Before and after from Pia Pics", mail.get("subject").getAsString());
        assertTrue(mail.get("body").getAsString().startsWith("From Pia Pics <max.pics@example.com>"));
        assertTrue(mail.has("attachment"));
    }

    @Test
    public void pickingAFileThatIsGoneUploadsNothingAndSaysSo() throws IOException {
        Activity home = pictures("ned.pics@example.com");
        // The file is never written, so the gallery result points at a path that does not exist.
        // The app reports this and the server keeps no picture.
        pick(home, new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg"));
        AppDriver.runFor(500);
        assertTrue(AppDriver.texts(home).contains("Selected file doesn't exists."));
        assertEquals(0, AppDriver.server.user("ned.pics@example.com").getAsJsonArray("progress_pictures").size());
    }

    /** A new user at home (see AppDriver.home) opens home's progress pictures option. */
    private static Activity pictures(String email) throws IOException {
        // Child 1 of home's container list is the progress pictures entry; the one-second run
        // gives the option time to load its grid.
        Activity home = AppDriver.home("Pia Pics", email, 0);
        ((RecyclerView) home.findViewById(R.id.container_list)).getChildAt(1).performClick();
        AppDriver.runFor(1000);
        return home;
    }

    /** Takes a picture with the camera and, for a second one, picks a blue photo from the gallery. */
    private static void add(Activity home, int count) throws IOException {
        home.findViewById(R.id.camera_event).performClick();
        // The request is peeked, not consumed, because receiveResult below needs this same intent
        // to match home's request.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity camera = AppDriver.next();
        camera.findViewById(R.id.camera_capture).performClick();
        // The camera screen finishes itself after the capture, and only then are its result code
        // and data set.
        AppDriver.runUntil(camera::isFinishing);
        shadowOf(home).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppDriver.runUntil(() -> grid(home).getChildCount() == 2);
        // Any count of 2 or more adds exactly two pictures: the camera's and one blue gallery
        // photo.
        if (count > 1) {
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/blue.jpg");
            photo.getParentFile().mkdirs();
            // A solid blue 300x400 bitmap written as JPEG at quality 90 gives the gallery result a
            // real, decodable file in the emulated external storage.
            Bitmap blue = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            blue.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pick(home, photo);
            AppDriver.runUntil(() -> grid(home).getChildCount() == 3);
        }
    }

    /** Taps the gallery button and hands back the file as the gallery does. */
    private static void pick(Activity home, File photo) {
        home.findViewById(R.id.gallery_event).performClick();
        // The started request is consumed here, unlike the peek in add. The answer is RESULT_OK
        // with the file's Uri as its data.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    /** Taps the before or after image, picks the picture at the position and taps the toolbar's done. */
    private static void choose(Activity home, int image, int position) {
        home.findViewById(image).performClick();
        AppDriver.runFor(500);
        // The edit fragment is looked up by its tag. Its list uses the same recycler id as the
        // grid, and the wait below holds until the wanted position is laid out.
        View edit = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("edit_pics_frag").getView();
        RecyclerView pictures = edit.findViewById(R.id.setting_pic_recycv);
        AppDriver.runUntil(() -> pictures.getChildCount() > position);
        pictures.getChildAt(position).findViewById(R.id.gallery_image_icon).performClick();
        // Done is on home's toolbar, outside the fragment; the wait after it lets the chosen
        // picture show in the pane.
        home.findViewById(R.id.doneEditingIcon).performClick();
        AppDriver.runFor(500);
    }

    private static RecyclerView grid(Activity home) {
        // The same id also exists inside the edit fragment, and findViewById on the activity
        // returns whichever match it reaches first.
        return home.findViewById(R.id.setting_pic_recycv);
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list, so callers expect at least one mail to have been sent.
        return list.get(list.size() - 1);
    }
}
