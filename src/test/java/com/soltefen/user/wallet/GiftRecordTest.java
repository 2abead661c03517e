/*
 * Checks the gift record screens against gift rows written straight into the backend's user
 * objects before the app starts, so each screen finds them when it loads. The gift helper appends
 * a row to the receiver's giftRecordList naming the giver. One test opens the record screen by
 * route with type 0 and type 2 and checks the received tab, the sent tab and the bought list. The
 * other opens another member's gift screen by id and checks it lists only what that member
 * received.
 */
package com.soltefen.user.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.HisGiftActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gift records (received, sent, bought) and his gifts. */
public class GiftRecordTest extends WalletTest {

    /** A gift in the receiver's gift list, as the gift sending leaves it. */
    private static void gift(JsonObject from, JsonObject to, String name, int number) {
        // Created on the first gift only, so later gifts for the same receiver join one list.
        if (!to.has("giftRecordList")) {
            to.add("giftRecordList", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("iconUrl", "");
        row.addProperty("name", name);
        row.addProperty("number", number);
        // Giver id and nickname come from the giver's backend object, so the screens show the
        // backend nickname, for example 用户0032 for the friend in the first test.
        row.addProperty("giverId", from.get("id").getAsLong());
        row.addProperty("giverName", from.get("nickname").getAsString());
        row.addProperty("createTime", "2026-12-01 10:00");
        to.getAsJsonArray("giftRecordList").add(row);
    }

    private static Activity records(Activity main, int type) {
        // Navigated from main, so next(main) picks up the started screen; the type extra chooses
        // which record list opens.
        ARouter.getInstance().build("/user/GiftRecordActivity").withInt("type", type).navigation(main);
        Activity records = next(main);
        idle();
        return records;
    }

    @Test
    public void receivedSentAndBoughtGifts() {
        JsonObject friend = backend.createUser("13800000032", "123456");
        JsonObject me = signIn("13800000031");
        gift(friend, me, "玫瑰", 3);
        gift(me, friend, "跑车", 1);
        Activity main = main();

        Activity mine = records(main, 0);
        assertTrue(shows(mine, "我的礼物"));
        assertTrue(shows(mine, "玫瑰 x3"));
        assertTrue(shows(mine, "送礼好友: 用户0032"));
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        assertTrue(shows(mine, "跑车 x1"));

        Activity bought = records(main, 2);
        assertTrue(shows(bought, "购买记录"));
        assertTrue(shows(bought, "跑车 x1"));
        // Type 2 lists bought gifts: the car this user gave appears, the rose this user received
        // does not.
        assertFalse(shows(bought, "玫瑰 x3"));
    }

    @Test
    public void hisGiftsShowWhatThatMemberReceived() {
        JsonObject friend = backend.createUser("13800000034", "123456");
        JsonObject other = backend.createUser("13800000035", "123456");
        JsonObject me = signIn("13800000033");
        // Of the two gifts among other members, only the one the friend received belongs on the
        // friend's page.
        gift(other, friend, "爱心", 2);
        gift(me, other, "玫瑰", 1);
        Activity main = main();

        Activity his = open(main, new Intent(main, HisGiftActivity.class).putExtra("userId", friend.get("id").getAsLong()));
        assertTrue(shows(his, "TA的礼物"));
        assertTrue(shows(his, "爱心 x2"));
        assertFalse(shows(his, "玫瑰 x1"));
    }
}
