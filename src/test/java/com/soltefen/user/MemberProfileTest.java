/*
 * Opens another member's profile as a signed-in user with 100 coins and goes through it: profile
 * fields, the header image, follow and unfollow, a paid gift that reaches the other member as an
 * IM message, and the options menu for someone who is not a friend.
 */
package com.soltefen.user;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;

import com.soltefen.user.mvp.ui.activity.AddFriendActivity;
import com.soltefen.user.mvp.ui.activity.ReportUserActivity;

import com.soltefen.news.mvp.ui.fragment.NewsListFragment;
import com.soltefen.user.mvp.ui.fragment.MemberInfoFragment;

import org.junit.Test;

import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another member's profile: view, follow and unfollow, a gift, the menu. */
public class MemberProfileTest extends ProfileTest {

    @Test
    public void viewFollowAndSendGift() {
        JsonObject alice = account("13800000001", 100);
        JsonObject bob = account("13800000002", 0);
        // These fields are set on the account before the profile opens, so the profile and its
        // info tab show them.
        bob.addProperty("nickname", "小明");
        bob.addProperty("stature", "175");
        Activity main = signInAndStart(alice);
        Activity profile = openProfile(main, bob);

        assertEquals("小明", text(profile, R.id.tv_nickname));
        assertEquals("关注", text(profile, R.id.btn_follow));
        assertEquals("身高: 175cm", text(fragment(profile, MemberInfoFragment.class).getView(), R.id.tv_height));
        fragment(profile, NewsListFragment.class);
        tap(profile, R.id.iv_header_bg);
        // A tap on the header background opens the image viewer.
        assertEquals(ShowImagesActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        tap(profile, R.id.btn_follow);
        assertEquals("已关注", text(profile, R.id.btn_follow));

        // a gift of two roses (10 coins each)
        tap(profile, R.id.btn_give_gift);
        View gifts = popup();
        // Row 0 of the gift popup is the rose, and its count field is then set to 2.
        clickRow(gifts, 0);
        ((TextView) gifts.findViewById(R.id.et_gift_count)).setText("2");
        gifts.findViewById(R.id.btn_send).performClick();
        idle();
        // 100 coins minus 2 × 10 leaves 80, and the receiver goes from 0 to 20.
        assertEquals(80, alice.get("balance").getAsDouble(), 0);
        assertEquals(20, bob.get("balance").getAsDouble(), 0);
        // The gift arrives as a message on the IM server for Bob's IM id, carrying name, count and
        // icon URL as attributes.
        EMMessage gift = EMServer.get().getReceived(bob.get("imId").getAsString()).get(0);
        assertEquals("玫瑰", gift.getStringAttribute("gift_name", null));
        assertEquals(2, gift.getIntAttribute("gift_count", 0));
        assertEquals(System.getProperty("app.file_host") + "/gift1.png", gift.getStringAttribute("gift_icon_url", null));

        // A second tap unfollows and the button reads 关注 again.
        tap(profile, R.id.btn_follow);
        assertEquals("关注", text(profile, R.id.btn_follow));

        // the menu of a member who is not a friend: report, add friend
        shadowOf(profile).clickMenuItem(R.id.item_more);
        assertEquals(2, find(popup(), ListView.class).getAdapter().getCount());
        clickItem(popup(), "添加好友");
        assertEquals(AddFriendActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        shadowOf(profile).clickMenuItem(R.id.item_more);
        clickItem(popup(), "举报");
        assertEquals(ReportUserActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
