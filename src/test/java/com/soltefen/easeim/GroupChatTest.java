/*
 * Exercises a group chat owned by the signed-in user, with the friend as a member. The friend's
 * group message is opened from the message tab, and the chat must show her nickname. Typing "@" in
 * the input starts GroupUserListActivity; the picked member comes back through deliverResult and
 * is inserted as "@name ". The member's IM id is then sent in the message's at-list attribute. The
 * "详情" menu opens GroupInfoActivity, and a video call from this group is refused with a toast.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupInfoActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupUserListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A group chat: a member's nickname on her message, "@" picks a member to mention, the group menu opens the group's info. */
public class GroupChatTest extends ImTest {

    @Test
    public void mentionAMemberAndOpenTheGroupInfo() throws Exception {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        // The first account passed becomes the owner, and the friend becomes a member.
        String groupId = createGroup(me, "读书会", friend);
        Activity main = signIn(me);
        EMMessage hello = EMMessage.createTxtSendMessage("大家好", groupId);
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMServer.get().sendAs(imId(friend), hello);
        idle();
        // The conversation row is found by its last message text.
        click(messageTab(main).getView(), "大家好");
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        idle();
        // 小红 is no friend: her message shows her nickname from the group's member profiles
        assertTrue(texts(chat.getWindow().getDecorView()).toString(), texts(chat.getWindow().getDecorView()).contains("小红"));

        EditText input = chat.findViewById(R.id.et_sendmessage);
        // Inserting at the cursor, rather than setting the text, fires the input's watcher that
        // opens the member picker.
        input.getText().insert(input.getSelectionStart(), "@");
        Activity picker = next(chat);
        assertTrue(picker instanceof GroupUserListActivity);
        idle();
        click(picker.findViewById(R.id.recycler_view), "小红");
        // deliverResult hands the picker's result back to the chat, which inserts the mention.
        deliverResult(chat, picker);
        input.getText().insert(input.getSelectionStart(), "明天见");
        // The mention ends with a space, so the following text stays separate from the name.
        assertEquals("@小红 明天见", input.getText().toString());
        click(chat.getWindow().getDecorView(), "发送");

        List<EMMessage> received = EMServer.get().getReceived(imId(friend));
        // The mention is the last message the friend received.
        EMMessage mention = received.get(received.size() - 1);
        // The mention is stored by IM id, not by nickname.
        assertEquals(imId(friend), mention.getJSONArrayAttribute(EaseAtMessageHelper.AT_LIST_ATTRIBUTE).getString(0));

        click(chat.getWindow().getDecorView(), "详情");
        Activity info = next(chat);
        assertTrue(info instanceof GroupInfoActivity);
        idle();
        assertTrue(texts(info.getWindow().getDecorView()).contains("读书会"));

        // the owner calls from a group that has no sofa member
        click(chat.getWindow().getDecorView(), "+");
        click(chat.getWindow().getDecorView(), "视频通话");
        // The refusal comes as a toast, and no call is started.
        assertEquals("暂无沙发会员", lastToast());
    }
}
