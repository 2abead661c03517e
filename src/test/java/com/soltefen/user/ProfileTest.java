package com.soltefen.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile area's tests: a signed-in user, the app started from its launcher. */
public abstract class ProfileTest extends AppTest {

    /** An account in the backend stand-in (and its IM account), with the given coins. */
    protected static JsonObject account(String phone, double coins) {
        JsonObject user = backend.createUser(phone, "123456");
        user.addProperty("balance", coins);
        return user;
    }

    /** Signs the account in the way the login screen does, then starts the app: its main screen. */
    protected static Activity signInAndStart(JsonObject user) {
        UserManager.getInstance().setUser(new Gson().fromJson(user, UserBean.class));
        EMClient.getInstance().login(user.get("imId").getAsString(), user.get("imPwd").getAsString(), null);
        SPUtils.getInstance("share_data").put("token", user.get("token").getAsString());
        Activity main = next(startApp());
        idle();
        return main;
    }

    /** Opens a member's profile through its route, as the chat and contact screens do. */
    protected static Activity openProfile(Activity from, JsonObject member) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", member.get("id").getAsLong());
        bundle.putString("imId", member.get("imId").getAsString());
        RouterUtils.navigation(from, "/user/MemberInfoActivity", bundle);
        Activity profile = next(from);
        idle();
        return profile;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view " + activity.getResources().getResourceEntryName(id) + " is shown", view.isShown());
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the popup window shown last holds. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row at the position of the first list (RecyclerView) found in the view. */
    protected static void clickRow(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
