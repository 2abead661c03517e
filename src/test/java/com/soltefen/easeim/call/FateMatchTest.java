/*
 * Opens the fate match lobby through its ARouter path and checks what it takes from the backend
 * users: how many are matching, the free minutes for the chosen tab, and the list and settings
 * passed to the matching screen. Alice's sex and her free voice and video counts are set on her
 * account, which is then saved in UserManager again before the lobby opens. The second test marks
 * every backend user as not matching, so the lobby shows zero and the start button opens nothing.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.model.member.MediaSettingBean;
import com.soltefen.easeim.mvp.ui.activity.MatchingActivity;

import org.junit.Test;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fate match lobby shows who is there and the free minutes, and starts matching. */
public class FateMatchTest extends CallTestBase {

    @Test
    public void lobbyShowsThePlayersAndStartsVoiceMatching() {
        JsonObject alice = signIn("13600000001", 100);
        alice.addProperty("sex", 1);
        alice.addProperty("voice_num", 3);
        alice.addProperty("video_num", 2);
        UserManager.getInstance().setUser(bean(alice));
        peer("13600000002", 10, 20);
        peer("13600000003", 10, 20);
        // This peer is marked as not matching, which leaves two players in the count.
        peer("13600000004", 10, 20).addProperty("isMatching", 0);
        Activity main = home();

        ARouter.getInstance().build("/im/FateMatchActivity").navigation(main);
        Activity lobby = next(main);
        idle();
        assertEquals("2人在玩", text(lobby, R.id.tv_mission_circle_num));
        // The first tab shows the video count: 2 free minutes.
        assertEquals("（剩余2分钟免费体验）", text(lobby, R.id.tv_mission_tips));
        View firstSlot = lobby.findViewById(R.id.appface_parent1);
        // The first face slot appears only some time after the lobby loads, so the test waits for
        // it.
        await(() -> firstSlot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, firstSlot.getVisibility());

        // The second tab switches to voice, and the tips now show voice_num, 3.
        click(lobby, R.id.mission_tab2);
        later(1);
        assertEquals("（剩余3分钟免费体验）", text(lobby, R.id.tv_mission_tips));
        click(lobby, R.id.mission_start_btn);
        // The matching screen gets voice mode, the two matching players and Alice's voice count as
        // the text "3".
        Intent matching = shadowOf(lobby).getNextStartedActivity();
        assertEquals(MatchingActivity.class.getName(), matching.getComponent().getClassName());
        assertFalse(matching.getBooleanExtra("isVideo", true));
        assertEquals(2, ((List<UserBean>) matching.getSerializableExtra("match_list")).size());
        assertEquals("3", ((MediaSettingBean) matching.getSerializableExtra("fate_info")).getVoice_num());
    }

    @Test
    public void withNobodyToMatchTheLobbySaysSo() {
        signIn("13600000005", 100);
        Activity main = home();
        // Marking every backend user, not only the ones made in this test, makes sure the lobby
        // opened next counts nobody.
        for (JsonObject user : backend.users) {
            user.addProperty("isMatching", 0);
        }
        ARouter.getInstance().build("/im/FateMatchActivity").navigation(main);
        Activity lobby = next(main);
        idle();
        assertEquals("0人在玩", text(lobby, R.id.tv_mission_circle_num));
        click(lobby, R.id.mission_start_btn);
        // With nobody to match, the start button opens no screen.
        assertTrue(shadowOf(lobby).getNextStartedActivity() == null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
