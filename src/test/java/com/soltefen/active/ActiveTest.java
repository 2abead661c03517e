/*
 * Drives the activities tab through its UI: each test signs a fresh user in with signedInMain,
 * then acts through tap and pick, which both call idle so posted work and backend answers settle
 * before the next assertion. Test data is written straight to the backend by release, posting as
 * the owner, so the screens under test only read it. The tab helpers depend on fragment order: the
 * main screen's first fragment is the activities tab, whose child fragments are the hot list at
 * index 0 and my activities at index 1. Other helpers such as started, rows, clickRow and
 * lastToast are inherited.
 */
package com.soltefen.active;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltefen.news.NewsAreaTest;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.AppBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ActiveTest extends NewsAreaTest {

    /** The activities tab of the main screen shows the banner, the two sub-tabs, and the release button. */
    @Test
    public void activitiesTabReleasesAnActivity() {
        JsonObject user = newUser();
        Activity main = signedInMain(user);
        BGABanner banner = main.findViewById(R.id.banner_ad);
        // The banner must hold exactly one item, and that item's image must already be loaded.
        assertEquals(1, banner.getItemCount());
        assertNotNull(banner.getItemImageView(0).getDrawable());
        List<String> shown = texts(content(main));
        // The full list of visible texts is the failure message, so a missing sub-tab title shows
        // what was on screen instead.
        assertTrue(shown.toString(), shown.contains("热门活动") && shown.contains("我的活动"));

        tap(main, R.id.tv_release);
        // Tapping release starts a new activity; started(main) fetches the activity that main
        // launched.
        Activity release = started(main);
        type(release, R.id.et_title, "周六爬山");
        tap(release, R.id.tv_theme);
        // The theme control opens a list dialog, and pick(3) clicks its fourth entry.
        pick(3);
        tap(release, R.id.tv_payment_method);
        pick(1);
        tap(release, R.id.btn_release);
        assertEquals("发布成功", lastToast());
        // A successful release both toasts and finishes the form, so both are checked.
        assertTrue(release.isFinishing());

        // My activities, created by me.
        tap(myTab(main).getView(), R.id.rbtn_created);
        // This user has released only this one activity, so the created list's first row must
        // carry its title.
        assertTrue(rows(myList(main)).get(0).contains("周六爬山"));
    }

    /** The hot list filters by theme and by payment method, "全部" clears both, and it pages. */
    @Test
    public void hotActivitiesFilterAndPage() throws IOException {
        JsonObject owner = newUser();
        // Three activities from one owner: two with theme id 1 and two paid by "我买单", which the
        // filter counts below rely on.
        release(owner, "火锅局", 1, "AA制");
        release(owner, "看首映", 2, "我买单");
        release(owner, "电影散场吃宵夜", 1, "我买单");
        Activity main = signedInMain(newUser());
        Fragment hot = hotTab(main);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);

        tap(hot.getView(), R.id.tv_select_theme);
        pick(0);
        // Two rows remain, matching the two activities released with theme id 1.
        assertEquals(2, rows(list).size());
        tap(hot.getView(), R.id.tv_select_payment_method);
        pick(0);
        List<String> rows = rows(list);
        // The filters combine: theme 1 together with the payment entry at index 0 leaves only the
        // activity that has both.
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("电影散场吃宵夜"));
        tap(hot.getView(), R.id.tv_select_all);
        rows = rows(list);
        // The check is ">= 3" rather than an exact count because the cleared list may also hold
        // activities released by earlier tests.
        assertTrue(rows.toString(), rows.size() >= 3 && rows.toString().contains("看首映"));

        // Ten more activities push the list past one page.
        for (int i = 0; i < 10; i++) {
            release(owner, "跑步" + i, 4, "AA制");
        }
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idle();
        // After a refresh, the first page holds exactly 10 items; with 13 or more activities
        // available, this pins the page size.
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        idle();
        // Loading more appends the next page, so the count must grow past 10.
        assertTrue(list.getAdapter().getItemCount() > 10);
    }

    /** A theme list the backend answers empty (null) shows nothing and ends the loading; the next tap lists the themes. */
    @Test
    public void themeFilterWithoutThemesEndsTheLoading() {
        Fragment hot = hotTab(signedInMain(newUser()));
        // The real handler is kept so the finally block can restore it.
        AppBackend.Endpoint themes = backend.endpoint("mulan.active.themes");
        // A handler that returns null stands for the empty theme answer.
        backend.on("mulan.active.themes", call -> null);
        try {
            tap(hot.getView(), R.id.tv_select_theme);
            // With no themes, the dialog must not be showing.
            assertFalse(lastDialog().isShowing());
        } finally {
            // The restore runs in finally so that, even after a failed assert, the second tap
            // below still gets the real themes.
            backend.on("mulan.active.themes", themes);
        }
        tap(hot.getView(), R.id.tv_select_theme);
        pick(1);
        // Picking index 1 writes that theme's name into the select label.
        assertEquals("看电影", ((TextView) hot.getView().findViewById(R.id.tv_select_theme)).getText().toString());
    }

    /** Joining needs at least two videos; with one the form is refused on the screen. */
    @Test
    public void joiningWithOneVideoIsRefused() throws IOException {
        release(newUser(), "读书会", 3, "我买单");
        Activity main = signedInMain(newUser());
        Activity join = joinFromDetail(main);
        type(join, R.id.et_wechat_number, "wx_reader");
        addVideo(join);
        tap(join, R.id.btn_submit);
        assertEquals("视频数量不能少于2!", lastToast());
        // The refused form stays open, so the user can add a second video.
        assertFalse(join.isFinishing());
    }

    /**
     * A user opens an activity from the hot list and joins it with two videos; the creator sees
     * her in the joined users, watches her videos and invites her.
     */
    @Test
    public void joinAnActivityAndTheCreatorSeesTheJoinedUsers() throws IOException {
        JsonObject owner = newUser();
        release(owner, "骑行", 4, "AA制");
        JsonObject joiner = newUser();
        Activity main = signedInMain(joiner);
        clickRow(hotTab(main).getView().findViewById(R.id.recyclerView), 0);
        Activity detail = started(main);
        tap(detail, R.id.btn_join);
        Activity join = started(detail);
        // The join form is prefilled with the signed-in user's phone number.
        assertEquals(joiner.get("phoneNumber").getAsString(), ((TextView) join.findViewById(R.id.et_phone_number)).getText().toString());
        type(join, R.id.et_wechat_number, "wx_rider");
        addVideo(join);
        addVideo(join);
        tap(join, R.id.btn_submit);
        assertEquals("报名成功", lastToast());
        assertTrue(join.isFinishing());
        // returnResult delivers the join form's result to detail, which must then hide its join
        // button.
        returnResult(detail, join);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_join).getVisibility());
        detail.finish();
        // Passing detail's result back to main makes the hot list show the new join count.
        returnResult(main, detail);
        assertTrue(rows(hotTab(main).getView().findViewById(R.id.recyclerView)).get(0).contains("1人报名"));

        signIn(owner);
        // Signing in as the owner and starting a new main screen switches the user for the rest of
        // the test.
        main = signedInMain(owner);
        tap(myTab(main).getView(), R.id.rbtn_created);
        clickRow(myList(main), 0);
        detail = started(main);
        // The creator never sees a join button on her own activity.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_join).getVisibility());
        tap(detail, R.id.btn_joined_users);
        Activity joined = started(detail);
        RecyclerView users = joined.findViewById(R.id.recyclerView);
        String row = rows(users).get(0);
        assertTrue(row, row.contains(joiner.get("nickname").getAsString()) && row.contains("邀请"));
        clickInRow(users, 0, R.id.tv_see_video);
        Activity videos = started(joined);
        // Both videos submitted at join time are listed.
        assertEquals(2, ((RecyclerView) videos.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        clickInRow(users, 0, R.id.tv_invitation);
        assertEquals("邀请成功", lastToast());
        clickInRow(users, 0, R.id.tv_invitation);
        // A second invite of the same user is refused with a message instead of being sent again.
        assertEquals("已邀请过该用户", lastToast());
    }

    /**
     * signIn stores the user's sign-in state, startApp launches the first screen, and started
     * returns the main screen it forwards to.
     */
    private static Activity signedInMain(JsonObject user) {
        signIn(user);
        Activity login = startApp();
        return started(login);
    }

    private static Fragment activeTab(Activity main) {
        // Casts to FragmentActivity to reach the support fragment manager; index 0 assumes the
        // activities tab is the first fragment added.
        return ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
    }

    private static Fragment hotTab(Activity main) {
        return activeTab(main).getChildFragmentManager().getFragments().get(0);
    }

    private static Fragment myTab(Activity main) {
        return activeTab(main).getChildFragmentManager().getFragments().get(1);
    }

    private static RecyclerView myList(Activity main) {
        return myTab(main).getView().findViewById(R.id.recyclerView);
    }

    /** Picks the item at position of the list dialog on screen. */
    private static void pick(int position) {
        ((AlertDialog) lastDialog()).getListView().performItemClick(null, position, position);
        // Settles the click's effects, such as requests and list refreshes, before the caller
        // asserts.
        idle();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Without idle, assertions right after a tap would see the screen before its click
        // handlers and requests finished.
        idle();
    }

    private static void release(JsonObject owner, String title, int themeId, String paymentMethod) throws IOException {
        // Sends the release request as owner, with a fixed content text and the theme id passed as
        // a string.
        JsonObject answer = request(owner, "mulan.active.release", "title", title, "theme_id", String.valueOf(themeId),
                "payment_method", paymentMethod, "content", "一起来");
        // Status 1 is the only accepted answer; the whole answer is printed if it fails.
        assertEquals(answer.toString(), 1, answer.get("status").getAsInt());
    }

    /** Opens the first activity of the hot list, and its join form. */
    private static Activity joinFromDetail(Activity main) {
        RecyclerView list = hotTab(main).getView().findViewById(R.id.recyclerView);
        clickRow(list, 0);
        Activity detail = started(main);
        tap(detail, R.id.btn_join);
        return started(detail);
    }

    /** Records a video with the camera and adds it to the join form. */
    private static void addVideo(Activity join) {
        RecyclerView media = join.findViewById(R.id.rv_media);
        // The media list's last item is the add slot; clicking it opens a popup whose first row is
        // taken, and shoot completes a recording into the form.
        clickRow(media, media.getAdapter().getItemCount() - 1);
        clickPopupRow(0);
        shoot(join, true);
    }
}
