/*
 * Publishes twelve notices before sign-in and one after, then checks the message tab, the paged
 * notice list, a notice added while the list is open, and opening a notice. The counts follow from
 * a first page of ten: 13 notices exist when the list opens, so one load-more brings in the other
 * 3, and the live notice makes 14.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltefen.easeim.mvp.ui.activity.SystemNoticeActivity;

import org.junit.Test;

import me.jessyan.armscomponent.commonres.ui.WebviewHtmlActivity;
import server.ImEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System notices: paged list, a notice arriving while the list is open, opening one. */
public class SystemNoticeTest extends ImTest {

    @Test
    public void noticesArePagedInsertedLiveAndOpened() {
        JsonObject me = account("小明");
        for (int i = 1; i <= 12; i++) {
            ImEndpoints.publishNotice("通知" + i, "<p>内容" + i + "</p>", "");
        }
        Activity main = signIn(me);
        View tab = messageTab(main).getView();
        ImEndpoints.publishNotice("平台升级公告", "<p>今晚升级</p>", "");
        idle();
        // The tab shows the newest notice, the one published after sign-in.
        assertTrue(texts(tab).toString(), texts(tab).contains("平台升级公告"));

        click(tab, "系统通知");
        Activity notices = next(main);
        assertTrue(notices instanceof SystemNoticeActivity);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // First page: 10 of the 13 published notices.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) notices.findViewById(R.id.smart_refreshLayout)).autoLoadMore();
        idle();
        // Loading more adds the remaining 3.
        assertEquals(13, list.getAdapter().getItemCount());

        ImEndpoints.publishNotice("新活动上线", "<p>快来参加</p>", "");
        idle();
        // A notice published while the list is open is added without a reload, bringing the count
        // to 14.
        assertEquals(14, list.getAdapter().getItemCount());
        // Scrolling to the top lays out the first row so its text can be read; the new notice must
        // be first.
        list.scrollToPosition(0);
        idle();
        assertEquals("新活动上线", texts(list).get(0));

        // Opening a notice shows its title in the web view screen.
        click(notices.getWindow().getDecorView(), "新活动上线");
        Activity detail = next(notices);
        assertTrue(detail instanceof WebviewHtmlActivity);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("新活动上线"));
    }
}
