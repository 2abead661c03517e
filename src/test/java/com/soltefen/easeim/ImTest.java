package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.soltefen.easeim.mvp.ui.fragment.ConversationListFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;

import static org.robolectric.Shadows.shadowOf;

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

    protected static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return window.getContentView();
    }

    /** Picks the item with this text in the list popup shown last. */
    protected static void clickPopupItem(String text) {
        ListView list = popup().findViewById(me.jessyan.armscomponent.commonres.R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + text);
    }


    /** Creates a group on the backend as owner would (the IM group included); gives its IM id. */
    protected static String createGroup(JsonObject owner, String name, JsonObject... members) {
        StringBuilder ids = new StringBuilder();
        for (JsonObject member : members) {
            ids.append(ids.length() == 0 ? "" : ",").append(member.get("id").getAsString());
        }
        FormBody form = new FormBody.Builder().add("groupname", name).add("old", "0").add("sex", "0")
                .add("number", "0").add("notice", "").add("yh_type", ids.toString()).build();
        Request request = new Request.Builder().url(backend.url("/app/index.php?r=mulan.group.create"))
                .header("token", owner.get("token").getAsString()).post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).get("result").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    protected static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** The row of a list that shows this text. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }
}
