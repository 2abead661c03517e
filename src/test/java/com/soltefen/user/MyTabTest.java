/*
 * Checks the "我的" tab of the main screen against backend records: the header's counters after a
 * pull to refresh, the screen each entry opens, and the status popup with its useful expressions.
 * The account JsonObject is the backend's own record. Properties set on it reach the app, and
 * changes the app makes show on it, which is how the status assertions read their result.
 */
package com.soltefen.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.soltefen.news.mvp.ui.activity.MyNewsActivity;
import com.soltefen.user.mvp.ui.activity.AddPhraseActivity;
import com.soltefen.user.mvp.ui.activity.GiftRecordActivity;
import com.soltefen.user.mvp.ui.activity.MemberInfoActivity;
import com.soltefen.user.mvp.ui.activity.MemberListActivity;
import com.soltefen.user.mvp.ui.activity.MyAlbumActivity;
import com.soltefen.user.mvp.ui.activity.MyTeamActivity;
import com.soltefen.user.mvp.ui.activity.MyWalletActivity;
import com.soltefen.user.mvp.ui.activity.SettingActivity;
import com.soltefen.user.mvp.ui.activity.ShareQRCodeActivity;
import com.soltefen.user.mvp.ui.activity.VipCentreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab of the main screen: header, counters, its entries, status and useful expressions. */
public class MyTabTest extends ProfileTest {

    /** The screen the last tap started (from the activity or, without one, from the application). */
    private static String started(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each call sees only what the
        // last tap started; screens started from the application context land on the application's
        // queue instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent.getComponent().getClassName();
    }

    @Test
    public void headerCountersAndEntries() {
        JsonObject alice = account("13800000001", 0);
        // Level 2 is shown below as "(黄金会员)".
        alice.addProperty("level", 2);
        JsonObject bob = account("13800000002", 0);
        // Bob follows Alice and Alice uploads one picture, so after the refresh the fans, follows
        // and album counters read 1, 0 and 1.
        as(bob, "mulan.member.attention", "id", alice.get("id").getAsString());
        as(alice, "mulan.member.upload_picture", "picture", "http://cdn.example/a");
        Activity main = signInAndStart(alice);
        View me = myTab(main);
        assertEquals(alice.get("nickname").getAsString(), text(me, R.id.tv_nickname));
        // Before the refresh the fan counter still reads 0 although Bob already follows; the
        // counts arrive only with the refresh.
        assertEquals("0", text(me, R.id.tv_fans_number));

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) me.findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
        assertEquals("1", text(me, R.id.tv_fans_number));
        assertEquals("0", text(me, R.id.tv_follow_number));
        assertEquals("1", text(me, R.id.tv_album_number));
        assertEquals("(黄金会员)", text(me, R.id.tv_identity));
        assertEquals("星野号: " + alice.get("code").getAsString(), text(me, R.id.tv_user_sn));

        // Paired with screens by index, eleven each; ll_follow and ll_fans both open
        // MemberListActivity.
        int[] entries = {R.id.rl_user_info, R.id.ll_follow, R.id.ll_fans, R.id.ll_album, R.id.tv_my_wallet, R.id.tv_my_gift,
                R.id.tv_vip_center, R.id.tv_my_team, R.id.tv_invite_reward, R.id.tv_setting, R.id.tv_my_news};
        Class<?>[] screens = {MemberInfoActivity.class, MemberListActivity.class, MemberListActivity.class, MyAlbumActivity.class,
                MyWalletActivity.class, GiftRecordActivity.class, VipCentreActivity.class, MyTeamActivity.class,
                ShareQRCodeActivity.class, SettingActivity.class, MyNewsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(me, entries[i]);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void statusAndUsefulExpressions() {
        JsonObject alice = account("13800000001", 0);
        alice.addProperty("sex", 2);
        alice.addProperty("status", 1);
        Activity main = signInAndStart(alice);
        View me = myTab(main);

        // a new useful expression
        tap(me, R.id.iv_status);
        // The popup opens AddPhraseActivity; once its result is handed back, the phrase is the
        // backend's first useful expression.
        clickText(popup(), "添加常用语");
        Activity add = next(main);
        assertEquals(AddPhraseActivity.class, add.getClass());
        type(add, R.id.et_content, "在忙，稍后回复");
        tap(add, R.id.btn_confirm);
        returnResult(main, add);
        assertEquals("在忙，稍后回复", as(alice, "mulan.member.useful_expressions").getAsJsonArray()
                .get(0).getAsJsonObject().get("content").getAsString());

        // busy
        tap(me, R.id.iv_status);
        // The new phrase is now offered in the same popup, and picking it sets the record's
        // phrase.
        clickText(popup(), "在忙，稍后回复");
        assertEquals("在忙，稍后回复", alice.get("phrase").getAsString());
        tap(me, R.id.iv_status);
        clickText(popup(), "勿扰");
        assertEquals(2, alice.get("status").getAsInt());
        // Status 2 dims the avatar to 0.8 alpha; the float is compared within 0.001.
        assertEquals(0.8f, ((ImageView) me.findViewById(R.id.iv_avatar)).getAlpha(), 0.001f);

        // online again: the status just set is the one held now
        tap(me, R.id.iv_status);
        clickText(popup(), "在线");
        // Choosing "在线" right after "勿扰" returns the record to status 1.
        assertEquals(1, alice.get("status").getAsInt());
    }
}
