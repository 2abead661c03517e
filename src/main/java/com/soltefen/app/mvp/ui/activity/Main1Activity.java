package com.soltefen.app.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.chat.EMClient;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.soltefen.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.entity.TabEntity;
import me.jessyan.armscomponent.commonsdk.entity.ConfigBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.socket.SocketOnlineService;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

/**
 * <p>
 * 主界面：发现、消息、我的三个标签页，消息页显示未读数；登录用户在线（SocketOnlineService），进入时取一次配置（敏感字）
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
    private AppComponent appComponent;
    private boolean onlineBound;

    private final ServiceConnection onlineConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main1;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadConfig();
        // 登录用户（非游客）：绑定在线服务，服务以 userId 登录 socket
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            Intent intent = new Intent(this, SocketOnlineService.class)
                    .putExtra("userId", String.valueOf(UserManager.getInstance().getUserId()));
            onlineBound = bindService(intent, onlineConnection, BIND_AUTO_CREATE);
        }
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

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    protected void onDestroy() {
        if (onlineBound) {
            unbindService(onlineConnection);
        }
        super.onDestroy();
    }

    /** 取配置，敏感字存入 share_data 的 "sensitive_characters"（聊天、发布动态读取） */
    private void loadConfig() {
        new CommonModel(appComponent.repositoryManager()).getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ConfigBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponse<ConfigBean> response) {
                        if (response.isSuccess() && response.getResult() != null) {
                            SPUtils.getInstance("share_data").put("sensitive_characters",
                                    response.getResult().getSensitiveCharacters());
                        }
                    }
                });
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
