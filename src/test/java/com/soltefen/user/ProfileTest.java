package com.soltefen.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.soltefen.user.mvp.ui.fragment.MyFragment;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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

    /** Taps the view (it must be shown) and waits for what the tap sets off. */
    protected static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    protected static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("view " + root.getResources().getResourceEntryName(id) + " is shown", view.isShown());
        view.performClick();
        idle();
    }

    /** The fragment of the given class the screen shows. */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** Shows the "我的" tab of the main screen; answers its view. */
    protected static View myTab(Activity main) {
        clickText(main.getWindow().getDecorView(), "我的");
        return fragment(main, MyFragment.class).getView();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** Calls the backend as the given user (a second user acting elsewhere); answers the result. */
    protected static com.google.gson.JsonElement as(JsonObject user, String route, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url("/app/index.php?i=96&c=entry&m=wx_shop&do=mobile&r=" + route))
                .header("token", user.get("token").getAsString()).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertTrue(answer.toString(), answer.get("status").getAsInt() == 1);
            return answer.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the dialog shown last holds. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("\"" + text + "\" is shown", view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands what the child screen finished with back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A small picture file as the camera or the gallery would give it. */
    protected static String pictureFile(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /** Taps the item of the popup's list (ListView) that reads the text. */
    protected static void clickItem(View popup, String text) {
        android.widget.ListView list = find(popup, android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not in the list");
    }

    /** Turns the wheels of the picker shown last to the positions and confirms. */
    protected static void pick(int... positions) {
        View picker = dialog();
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < positions.length; i++) {
            ((com.contrarywind.view.WheelView) picker.findViewById(wheels[i])).setCurrentItem(positions[i]);
            idle();
        }
        picker.findViewById(R.id.btnSubmit).performClick();
        idle();
    }
}
