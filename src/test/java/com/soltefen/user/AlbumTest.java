/*
 * Drives another member's album in the running app against the test backend: one account uploads
 * 14 pictures and marks two of them, another signs in, opens that member's profile and taps
 * through the album grid. The account JsonObjects are read again after the app's requests, so coin
 * balances changed by the backend show up in them. Each test builds its own album and accounts.
 */
package com.soltefen.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltefen.user.mvp.ui.activity.ShowAlbumImagesActivity;
import com.soltefen.user.mvp.ui.fragment.AlbumFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Another member's album: the grid, load more, paying to see a picture, burn after reading. */
public class AlbumTest extends ProfileTest {

    /** Bob's album: a paid picture (30 coins), a burn-after-reading one, then 12 open ones. */
    private static JsonObject bobWithAlbum() {
        JsonObject bob = account("13800000002", 0);
        for (int i = 0; i < 14; i++) {
            // upload_picture answers with an array, and the id of its first element is the picture
            // that may be marked below.
            long id = as(bob, "mulan.member.upload_picture", "picture", "http://cdn.example/p" + i)
                    .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
            // The first upload (i 0) gets get_type 3 with a price of 30, the second (i 1) gets
            // get_type 4 with no price, and the other twelve stay as uploaded.
            if (i < 2) {
                as(bob, "mulan.member.update_pic", "pid", String.valueOf(id), "get_type", String.valueOf(i + 3),
                        "money", i == 0 ? "30" : "");
            }
        }
        return bob;
    }

    private static RecyclerView openAlbum(Activity profile) {
        clickText(profile.getWindow().getDecorView(), "相册");
        return fragment(profile, AlbumFragment.class).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void payToSeeAndBurnAfterReading() {
        JsonObject bob = bobWithAlbum();
        JsonObject alice = account("13800000001", 40);
        Activity profile = openProfile(signInAndStart(alice), bob);
        RecyclerView grid = openAlbum(profile);
        // Fourteen pictures exist but the first load holds 12, so the later ones come only through
        // load more.
        assertEquals(12, grid.getAdapter().getItemCount());

        // the paid picture: pay 30 coins, then it opens
        clickRow(grid, 0);
        assertEquals("是否支付30观看图片?", text(dialog(), R.id.tv_msg));
        dialog().findViewById(R.id.tv_msg_confirm).performClick();
        idle();
        // 40 coins minus the 30 paid leaves 10, and the owner goes from 0 to 30.
        assertEquals(10, alice.get("balance").getAsDouble(), 0);
        assertEquals(30, bob.get("balance").getAsDouble(), 0);
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(ShowAlbumImagesActivity.class.getName(), viewer.getComponent().getClassName());

        // burn after reading: shown once, then gone from the album
        clickRow(grid, 1);
        dialog().findViewById(R.id.tv_msg_confirm).performClick();
        idle();
        assertEquals(ShowAlbumImagesActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The burn-after-reading picture leaves the grid once it was shown, so 12 becomes 11.
        assertEquals(11, grid.getAdapter().getItemCount());

        // more pictures, then a refresh that asks the server again
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) grid.getParent()).autoLoadMore();
        idle();
        // Load more brings the grid back to 12; after the refresh the paid picture p0 is still
        // first, so paying for it did not remove it.
        assertEquals(12, grid.getAdapter().getItemCount());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) grid.getParent()).autoRefresh();
        idle();
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("http://cdn.example/p0", ((com.soltefen.user.mvp.model.entity.PictureBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter()).getData().get(0)).getUrl());
    }

    @Test
    public void tooFewCoinsToSeeAPaidPicture() {
        JsonObject bob = bobWithAlbum();
        JsonObject carol = account("13800000003", 10);
        Activity profile = openProfile(signInAndStart(carol), bob);
        RecyclerView grid = openAlbum(profile);

        clickRow(grid, 0);
        dialog().findViewById(R.id.tv_msg_confirm).performClick();
        idle();
        // 10 coins are below the 30 asked, so neither balance moves and no viewer is started.
        assertEquals("金币不足，请先充值", lastToast());
        assertEquals(10, carol.get("balance").getAsDouble(), 0);
        assertEquals(0, bob.get("balance").getAsDouble(), 0);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

}
