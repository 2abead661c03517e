package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.soltefen.easeim.mvp.ui.fragment.ConversationListFragment;

import java.util.concurrent.atomic.AtomicInteger;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;

/** The IM tests' common steps: accounts, signing in as the login does, the message tab, clicks on texts. */
public abstract class ImTest extends AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A new account (app and IM) with this nickname. */
    protected static JsonObject account(String nickname) {
        JsonObject user = backend.createUser(String.format("1390000%04d", PHONES.incrementAndGet()), "123456");
        user.addProperty("nickname", nickname);
        return user;
    }

    protected static String imId(JsonObject user) {
        return user.get("imId").getAsString();
    }

    /**
     * Signs in as the login does (the user saved, IM signed in, the token saved) and starts the app,
     * which opens its main screen.
     */
    protected static Activity signIn(JsonObject me) {
        UserManager.getInstance().setUser(new Gson().fromJson(me, UserBean.class));
        EMClient.getInstance().login(imId(me), me.get("imPwd").getAsString(), null);
        SPUtils.getInstance("share_data").put("token", me.get("token").getAsString());
        idle();
        Activity landing = startApp();
        idle();
        Activity main = next(landing);
        idle();
        return main;
    }

    /** Opens the message tab of the main screen and gives its fragment. */
    protected static ConversationListFragment messageTab(Activity main) {
        click(main.getWindow().getDecorView(), "消息");
        idle();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationListFragment) {
                return (ConversationListFragment) fragment;
            }
        }
        throw new AssertionError("no message tab");
    }

    /** Clicks the shown text (or the nearest clickable view around it). */
    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
