package com.soltefen.app.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.chat.EMClient;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.soltefen.app.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.entity.TabEntity;

import org.simple.eventbus.Subscriber;

/**
 * <p>
 * 主界面：发现、消息、我的三个标签页，消息页显示未读数
 */
@Route(path = "/app/Main1Activity")
public class Main1Activity extends BaseActivity<IPresenter> {

    private static final String[][] TABS = {
            {"/find/FindFragment", "发现"},
            {"/im/ConversationListFragment", "消息"},
            {"/user/MyFragment", "我的"}};

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    private final List<Fragment> fragments = new ArrayList<>();
    private int messageTab = -1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main1;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String[] tab : TABS) {
            Object fragment = ARouter.getInstance().build(tab[0]).navigation(this);
            if (fragment instanceof Fragment) {
                if (tab[0].startsWith("/im/")) {
                    messageTab = fragments.size();
                }
                fragments.add((Fragment) fragment);
                tabs.add(new TabEntity(tab[1]));
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, (Fragment) fragment).commitNow();
            }
        }
        if (tabs.isEmpty()) {
            return;
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        showTab(0);
        refreshUnread();
    }

    private void showTab(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                getSupportFragmentManager().beginTransaction().show(fragments.get(i)).commitNow();
            } else {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commitNow();
            }
        }
        tabLayout.setCurrentTab(position);
    }

    private void refreshUnread() {
        if (messageTab < 0) {
            return;
        }
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count > 0) {
            tabLayout.showMsg(messageTab, count);
        } else {
            tabLayout.hideMsg(messageTab);
        }
    }

    @Subscriber(tag = "imnew_message")
    private void onNewMessage(String event) {
        refreshUnread();
    }

    @Subscriber(tag = "imnew_system_message")
    private void onNewSystemMessage(String event) {
        refreshUnread();
    }

    @Subscriber(tag = "imcmd_message")
    private void onCmdMessage(String event) {
        refreshUnread();
    }

    @Subscriber(tag = "imgroup_chanaged")
    private void onGroupChanged(String event) {
        refreshUnread();
    }

    @Subscriber(tag = "imcontact_changed")
    private void onContactChanged(String event) {
        refreshUnread();
    }
}
