package com.soltefen.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import support.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** What the posts and activities tests share: accounts, a signed-in app, a second user's requests, clicks. */
public abstract class NewsAreaTest extends AppTest {

    private static int phones;

    /** A new account in the backend (and the IM server). */
    protected static JsonObject newUser() {
        return backend.createUser(String.format("139%08d", ++phones), "123456");
    }

    /** Signs the account in as the login does: the user kept by UserManager, the token saved. */
    protected static void signIn(JsonObject user) {
        UserManager.getInstance().setUser(backend.gson.fromJson(user, UserBean.class));
        SPUtils.getInstance("share_data").put("token", user.get("token").getAsString());
    }

    /** A request another user's app makes: the route's endpoint with the form fields name, value, .... */
    protected static JsonObject request(JsonObject user, String route, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url("/app/index.php?r=" + route))
                .header("token", user.get("token").getAsString()).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return backend.gson.fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Opens an Activity route as the app does (ARouter), and builds the Activity it started. */
    protected static Activity open(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the Activity last started from the given one, and lets it load. */
    protected static Activity started(Activity from) {
        Activity activity = next(from);
        idle();
        return activity;
    }

    /** Lets the Activity that `from` started for a result finish, and hands its result back. */
    protected static void returnResult(Activity from, Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /** Taps the view and waits for what it started (network answers included). */
    protected static void tap(Activity activity, int id) {
        click(activity, id);
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the row at position of the RecyclerView (laid out first). */
    protected static void clickRow(RecyclerView recyclerView, int position) {
        layout(recyclerView);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Clicks the child view id in the row at position of the RecyclerView. */
    protected static void clickInRow(RecyclerView recyclerView, int position, int id) {
        layout(recyclerView);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    protected static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Clicks the row at position of the bottom list popup on screen (SelectPopup). */
    protected static void clickPopupRow(int position) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickRow(popup.getContentView().findViewById(R.id.recyclerView), position);
    }

    /** Takes a photo (or records a video) in the camera the Activity opened, and hands it back. */
    protected static void shoot(Activity from, boolean video) {
        Activity camera = started(from);
        tap(camera, video ? me.jessyan.armscomponent.commonres.R.id.btn_record_video
                : me.jessyan.armscomponent.commonres.R.id.btn_take_photo);
        returnResult(from, camera);
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the rows of the RecyclerView, one string per row. */
    protected static java.util.List<String> rows(RecyclerView recyclerView) {
        layout(recyclerView);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            out.add(String.join(" ", texts(recyclerView.getChildAt(i))));
        }
        return out;
    }

    protected static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
