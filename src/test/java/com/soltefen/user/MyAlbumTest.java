/*
 * Drives the album screen, reached from the "我的" tab, through Robolectric and checks each step
 * against the backend, which is read back through pictures. Pictures come in from a faked gallery
 * result (fromGallery) or from the camera screen. Edit mode then sets a fee on one picture and
 * deletes another. A second case breaks the upload host, and a third opens the viewer on pictures
 * the backend already holds. Outside edit mode the add cell is row 0, so in every case here the
 * grid has one row more than the user has pictures.
 */
package com.soltefen.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import server.FileHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My album (add by gallery and camera, who can see / fee, delete) and the album viewer. */
public class MyAlbumTest extends ProfileTest {

    private static Activity myAlbum(JsonObject user) {
        // Signs in, opens the album from the tab's ll_album entry and answers the screen that tap
        // started.
        Activity main = signInAndStart(user);
        tap(myTab(main), R.id.ll_album);
        return next(main);
    }

    private static JsonArray pictures(JsonObject user) {
        // Asks, as the user itself, for page 1 of its own pictures; as() already fails the test
        // unless the status is 1, so the result can be read straight as an array.
        return as(user, "mulan.member.see_picture", "uid", user.get("id").getAsString(), "page", "1").getAsJsonArray();
    }

    /** Adds a picture from the gallery: the add cell, "从相册选择", one picked picture. */
    private static void fromGallery(Activity album) {
        clickRow(album.findViewById(R.id.recyclerView), 0);
        clickText(popup(), "从相册选择");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pictureFile("gallery.png"));
        // Answers the picker the tap started with RESULT_OK and one path under "selectItems"; idle
        // then lets the upload and the grid refresh finish.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        idle();
    }

    @Test
    public void addPicturesSetFeeAndDelete() throws Exception {
        JsonObject alice = account("13800000001", 0);
        Activity album = myAlbum(alice);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // Only the add cell: no picture yet.
        assertEquals(1, grid.getAdapter().getItemCount());

        // from the gallery
        fromGallery(album);
        assertEquals(2, grid.getAdapter().getItemCount());
        String url = pictures(alice).get(0).getAsJsonObject().get("picture").getAsString();
        assertTrue(url, url.startsWith(System.getProperty("app.file_host") + "/"));
        // The file host's bytes, looked up by the name after the last '/', decode to 64 pixels at
        // four bytes each, the 8 by 8 picture pictureFile drew.
        assertEquals(8 * 8, android.graphics.BitmapFactory.decodeByteArray(FileHost.start().files.get(url.substring(url.lastIndexOf('/') + 1)),
                0, FileHost.start().files.get(url.substring(url.lastIndexOf('/') + 1)).length).getByteCount() / 4);

        // by the camera
        clickRow(grid, 0);
        clickText(popup(), "拍摄");
        Activity camera = next(album);
        tap(camera, R.id.btn_take_photo);
        returnResult(album, camera);
        // The add cell plus two pictures.
        assertEquals(3, grid.getAdapter().getItemCount());

        // who can see the first picture: paid reading, 20 coins
        shadowOf(album).clickMenuItem(R.id.item_edit);
        clickRow(grid, 0);
        tap(album, R.id.btn_shuikeyikan);
        clickText(dialog(), "付费阅读");
        ((TextView) dialog().findViewById(R.id.et_input)).setText("20");
        dialog().findViewById(R.id.tv_msg_confirm).performClick();
        idle();
        JsonObject first = pictures(alice).get(0).getAsJsonObject();
        // Choosing "付费阅读" with 20 is stored as get_type 3 and money "20", a string.
        assertEquals(3, first.get("get_type").getAsInt());
        assertEquals("20", first.get("money").getAsString());

        // delete the checked picture
        shadowOf(album).clickMenuItem(R.id.item_edit);
        // In edit mode again, row 1 is a picture other than the one given the fee: one picture is
        // left, and it has that picture's id.
        clickRow(grid, 1);
        tap(album, R.id.btn_delete);
        assertEquals(1, pictures(alice).size());
        assertEquals(first.get("id").getAsLong(), pictures(alice).get(0).getAsJsonObject().get("id").getAsLong());
    }

    /** When the upload host can't be reached, the loading ends and no picture is added. */
    @Test
    public void failedUploadAddsNoPicture() {
        String upHost = System.getProperty("qiniu.up_host");
        // The upload host property is global to the JVM, so finally puts the old value back for
        // the tests that follow.
        System.setProperty("qiniu.up_host", "127.0.0.1:1");
        try {
            JsonObject alice = account("13800000001", 0);
            Activity album = myAlbum(alice);
            RecyclerView grid = album.findViewById(R.id.recyclerView);
            fromGallery(album);
            // The loading dialog is gone even though the upload failed, the grid keeps only the
            // add cell and the backend holds nothing.
            assertFalse(dialog().isShown());
            assertEquals(1, grid.getAdapter().getItemCount());
            assertEquals(0, pictures(alice).size());
        } finally {
            System.setProperty("qiniu.up_host", upHost);
        }
    }

    @Test
    public void viewerSwipesAndDeletesOwnPicture() {
        JsonObject alice = account("13800000001", 0);
        // Added straight through the backend, so the album loads with two pictures.
        as(alice, "mulan.member.upload_picture", "picture", "http://cdn.example/a");
        as(alice, "mulan.member.upload_picture", "picture", "http://cdn.example/b");
        Activity album = myAlbum(alice);
        RecyclerView grid = album.findViewById(R.id.recyclerView);

        // Row 1 is the first picture, after the add cell; the viewer opens on it as 1/2.
        clickRow(grid, 1);
        Activity viewer = next(album);
        assertEquals("1/2", text(viewer, R.id.pagertitle));
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", text(viewer, R.id.pagertitle));
        // item_confirm deletes the page shown, here the second, so only the "a" picture stays.
        shadowOf(viewer).clickMenuItem(R.id.item_confirm);
        idle();
        assertEquals(1, pictures(alice).size());
        assertEquals("http://cdn.example/a", pictures(alice).get(0).getAsJsonObject().get("picture").getAsString());

        // Finished first, as leaving the viewer would; its result then reaches the album, whose
        // grid shows the add cell and the one picture left.
        viewer.finish();
        returnResult(album, viewer);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
