/*
 * Covers three user screens: the invite reward page with statistics built from two invitees, the
 * big image screen opened by its route with an image URL, and the collection screen with its tabs.
 */
package com.soltefen.user;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltefen.user.mvp.ui.activity.MyCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invite reward (share), big image, my collection. */
public class InviteImageCollectionTest extends ProfileTest {

    @Test
    public void inviteRewardStatisticsAndShare() {
        JsonObject alice = account("13800000001", 0);
        JsonObject bob = account("13800000002", 0);
        // The sexes set here are what the boy and girl counts below tally, one each.
        bob.addProperty("sex", 1);
        JsonObject carol = account("13800000003", 0);
        carol.addProperty("sex", 2);
        // Binding each account to Alice's code makes both of them her invitees.
        as(bob, "mulan.member.relation", "mid", alice.get("code").getAsString());
        as(carol, "mulan.member.relation", "mid", alice.get("code").getAsString());
        Activity main = signInAndStart(alice);
        tap(myTab(main), R.id.tv_invite_reward);
        Activity invite = next(main);
        idle();

        assertEquals("1", text(invite, R.id.tv_boy));
        assertEquals("1", text(invite, R.id.tv_girl));
        // Two invitees give the 20 shown, and Alice is the only ranked member, first with a single
        // row.
        assertEquals("20", text(invite, R.id.tv_sum_money));
        assertEquals("我的业绩排名:1", text(invite, R.id.tv_paiming));
        RecyclerView ranking = invite.findViewById(R.id.recyclerView);
        assertEquals(1, ranking.getAdapter().getItemCount());

        // WeChat is not installed here
        tap(invite, R.id.tv_yaoqing);
        assertEquals("您还未安装微信客户端", lastToast());
    }

    @Test
    public void bigImageOpensByRouteAndClosesOnTap() {
        Activity main = signInAndStart(account("13800000001", 0));
        Bundle bundle = new Bundle();
        bundle.putString("bigImageUrl", "http://cdn.example/big.png");
        // The route's bundle carries the image URL under bigImageUrl; a tap on the image closes
        // the screen.
        RouterUtils.navigation(main, "/user/BigImageActivity", bundle);
        Activity image = next(main);
        tap(image, R.id.iv_bigImage);
        assertTrue(image.isFinishing());
    }

    @Test
    public void myCollectionShowsItsTabs() {
        signInAndStart(account("13800000001", 0));
        // nothing in the app starts this screen; it is started as the system would
        Activity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().visible().get();
        // The tab layout must contain both tab titles; other text in it is ignored.
        assertTrue(texts(collection.findViewById(R.id.tabLayout)).containsAll(java.util.Arrays.asList("项目", "商家")));
    }
}
