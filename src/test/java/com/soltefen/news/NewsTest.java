package com.soltefen.news;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.AppBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewsTest extends NewsAreaTest {

    /**
     * From "my news" a user writes a post with two photos, a place and a fee; the post shows in
     * her news, and in her profile's news tab another user sees it with the fee instead of the photos.
     */
    @Test
    public void postWithPicturesShowsInMyNewsAndInTheProfile() {
        JsonObject author = newUser();
        signIn(author);
        Activity myNews = open("/news/MyNewsActivity");
        tap(myNews, R.id.tv_release);
        Activity release = started(myNews);
        type(release, R.id.et_content, "今天的晚霞");
        for (int i = 0; i < 2; i++) {
            clickRow(release.findViewById(R.id.rv_media), i);
            clickPopupRow(0);
            shoot(release, false);
        }
        tap(release, R.id.tv_address);
        Activity place = started(release);
        type(place, me.jessyan.armscomponent.commonres.R.id.et_location_name, "西湖");
        tap(place, me.jessyan.armscomponent.commonres.R.id.btn_confirm);
        returnResult(release, place);
        tap(release, R.id.tv_shuikeyikan);
        clickRow(lastDialog().findViewById(R.id.recyclerView), 2);
        Dialog fee = lastDialog();
        ((EditText) fee.findViewById(me.jessyan.armscomponent.commonsdk.R.id.et_input)).setText("5");
        fee.findViewById(me.jessyan.armscomponent.commonsdk.R.id.tv_msg_confirm).performClick();

        tap(release, R.id.btn_complete);
        assertEquals("发布成功", lastToast());
        assertTrue(release.isFinishing());
        returnResult(myNews, release);
        RecyclerView list = myNews.findViewById(R.id.recyclerView);
        String row = rows(list).get(0);
        assertTrue(row, row.contains("今天的晚霞") && row.contains("西湖") && !row.contains("举报"));
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_images)).getAdapter().getItemCount());

        signIn(newUser());
        RecyclerView profileNews = profileNewsTab(author);
        row = rows(profileNews).get(0);
        assertTrue(row, row.contains("今天的晚霞") && row.contains("付费5金币可见") && row.contains("举报"));
        assertEquals(0, ((RecyclerView) profileNews.getChildAt(0).findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    /** A text with a sensitive word of the app's configuration is refused on the screen and never sent. */
    @Test
    public void postWithSensitiveWordIsRefused() {
        backend.sensitiveWords = "赌博,代开发票";
        JsonObject user = newUser();
        signIn(user);
        next(startApp());
        idle();
        Activity myNews = open("/news/MyNewsActivity");
        tap(myNews, R.id.tv_release);
        Activity release = started(myNews);
        type(release, R.id.et_content, "周末一起赌博吗");
        tap(release, R.id.btn_complete);
        assertEquals("你输入的内容存在违规，无法提交发送", lastToast());
        assertFalse(release.isFinishing());
        assertEquals(java.util.Collections.singletonList("暂无数据"), rows(profileNewsTab(user)));
    }

    /** When the photo's upload fails, the loading dialog goes away and the post stays on the screen. */
    @Test
    public void failedPhotoUploadEndsTheLoading() {
        AppBackend.Endpoint uploadToken = backend.endpoint("mulan.common.upload_token");
        backend.on("mulan.common.upload_token", call -> {
            throw new AppBackend.Failure("获取上传凭证失败");
        });
        try {
            signIn(newUser());
            Activity myNews = open("/news/MyNewsActivity");
            tap(myNews, R.id.tv_release);
            Activity release = started(myNews);
            type(release, R.id.et_content, "今天的晚霞");
            clickRow(release.findViewById(R.id.rv_media), 0);
            clickPopupRow(0);
            shoot(release, false);
            tap(release, R.id.btn_complete);
            assertFalse(lastDialog().isShowing());
            assertFalse(release.isFinishing());
        } finally {
            backend.on("mulan.common.upload_token", uploadToken);
        }
    }

    /** Someone else's post is reported from the profile's news tab with a reason and a remark. */
    @Test
    public void reportAPost() throws Exception {
        JsonObject author = newUser();
        request(author, "mulan.news.release", "content", "出售名表", "media_type", "0", "get_type", "1");
        signIn(newUser());
        RecyclerView news = profileNewsTab(author);
        clickInRow(news, 0, R.id.tv_report);
        Activity report = started(news.getContext() instanceof Activity ? (Activity) news.getContext() : null);
        tap(report, R.id.rb_reason_fraud);
        type(report, R.id.et_content, "假货");
        tap(report, R.id.btn_report);
        assertEquals("举报成功", lastToast());
        assertTrue(report.isFinishing());
    }

    /** With nothing posted yet, my news shows the empty page. */
    @Test
    public void myNewsWithoutPostsShowsTheEmptyPage() {
        signIn(newUser());
        Activity myNews = open("/news/MyNewsActivity");
        assertTrue(texts(content(myNews)).toString(), texts(content(myNews)).contains("暂无数据"));
    }

    /** The news tab of a member's profile: the fragment of the route, with the member's id, as the profile adds it. */
    private static RecyclerView profileNewsTab(JsonObject member) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putLong("userId", member.get("id").getAsLong());
        Fragment fragment = (Fragment) ARouter.getInstance().build("/news/NewsListFragment").with(bundle).navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView().findViewById(R.id.recyclerView);
    }
}
