/*
 * Contact list screen routed at /im/ContactListActivity. It shows the injected ContactListAdapter
 * with a live search filter and pull-to-refresh, and opens a chat when an item is tapped. When
 * started with a group_id extra, tapping a member row asks for confirmation in a popup and then
 * has the presenter add that member to the group; without one, the row opens the member's profile.
 * The presenter drives the screen through the GroupSettingsView callbacks: resetGroupSettings ends
 * the refresh, showGroupSettings installs the empty view and hideGroupSettings closes the screen.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.ContactListComponent;
import com.soltefen.easeim.mvp.contract.GroupSettingsContract;
import com.soltefen.easeim.mvp.presenter.ContactListPresenter;
import com.soltefen.easeim.mvp.ui.adapter.ContactListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.popup.PopupHelper;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

@Route(path = "/im/ContactListActivity")
public class ContactListActivity extends BaseActivity<ContactListPresenter> implements GroupSettingsContract.GroupSettingsView, OnRefreshListener {

    @BindView(R2.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.btn_add_firend)
    Button btnAddFirend;

    @Inject
    ContactListAdapter contactAdapter;

    private String groupId;
    private Context context;
    private LoadingDialog loadingDialog;
    private PopupHelper addFriendPopup;
    private View tipsView;
    private TextView tipsTextView;
    private String selectedMemberId;
    private View emptyView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // contactAdapter and mPresenter stay null until this injection runs; initData and every
        // click handler depend on both.
        ContactListComponent.builder().appComponent(appComponent).activity(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_contact_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // A null or empty group_id selects plain contact mode, in which member rows open profiles
        // instead of the add-to-group popup.
        groupId = getIntent().getStringExtra("group_id");
        setupSearch();
        setupRefresh();
        setupRecyclerView();
    }

    /**
     * Also serves as the popup's confirm handler through bindClick, which is why it checks
     * tv_confirm even though that id is not in this annotation.
     */
    @OnClick({R2.id.btn_add_firend, R2.id.iv_clear_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_firend) {
            RouterUtils.navigate(context, "/user/SearchMemberActivity");
        } else if (id == R.id.iv_clear_search) {
            etSearch.getText().clear();
        } else if (id == R.id.tv_confirm) {
            dismissAddFriendPopup();
            // selectedMemberId holds the member from the last row tapped in group mode; the popup
            // is closed before the presenter request starts.
            mPresenter.addGroupMember(groupId, selectedMemberId);
        }
    }

    private void setupSearch() {
        rlSearch.setVisibility(View.VISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the clear icon's layout space. The filter runs on every change,
                // including an empty string after clearing.
                ivClearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                contactAdapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so the list is reloaded in full through requestContacts
        // rather than paged.
        refreshLayout.setEnableLoadMore(false);
    }

    private void setupRecyclerView() {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context));
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转会话窗口
                Bundle bundle = new Bundle();
                // The tapped item is cast to UserBean, and only its IM id is passed to
                // ChatActivity.
                bundle.putString("imId", ((UserBean) adapter.getItem(position)).getImId());
                RouterUtils.navigate(context, "/im/ChatActivity", bundle);
            }
        });
        contactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean userBean = (UserBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.rl_member) {
                    if (!TextUtils.isEmpty(groupId)) { // 显示添加好友弹框
                        if (userBean != null) {
                            // The numeric id is stored as a string, for example id 42 becomes
                            // "42", and is read when the popup's confirm is clicked.
                            selectedMemberId = "" + userBean.getId();
                            showAddFriendPopup();
                        }
                    } else { // 跳转好友资料
                        Bundle mBundle = new Bundle();
                        // The profile screen receives both the numeric user id and the IM id.
                        mBundle.putLong("userId", userBean.getId());
                        mBundle.putString("imId", userBean.getImId());
                        RouterUtils.navigate(context, "/user/MemberInfoActivity", mBundle);
                    }
                } else if (id == R.id.btn_delete) {
                    // The adapter position is passed so the presenter can remove that row after
                    // deleting the contact.
                    mPresenter.deleteContact(userBean.getImId(), position);
                }
            }
        });
    }

    private void showAddFriendPopup() {
        // The popup content is inflated once and reused; its prompt text is fixed.
        if (tipsView == null) {
            tipsView = LayoutInflater.from(this).inflate(R.layout.public_popupwin_common_tips, null, false);
            tipsTextView = tipsView.findViewById(R.id.tv_content);
            tipsTextView.setText("确定添加该好友到群聊吗？");
        }
        if (addFriendPopup == null) {
            // Built once against the list. The cancel view dismisses the popup, and the confirm
            // click is routed back to onViewClicked.
            addFriendPopup = new PopupHelper.Builder(this).setAnchorView(recyclerView).setContentView(tipsView)
                    .setDismissViews(new int[]{R.id.tv_cancel}).setAnimStyle(R.style.public_popup_anim_style)
                    .bindClick(R.id.tv_confirm, this::onViewClicked).build();
        }
        addFriendPopup.show();
    }

    private void dismissAddFriendPopup() {
        if (addFriendPopup != null && addFriendPopup.isShowing()) {
            addFriendPopup.dismiss();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestContacts();
    }

    @Override
    public void refreshGroupSettings() {

    }

    @Override
    public void resetGroupSettings() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showGroupSettings() {
        // The empty view is inflated on first use and reused on later calls.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.public_empty_page, null, false);
        }
        contactAdapter.setEmptyView(emptyView);
    }

    @Override
    public void hideGroupSettings() {
        // Closing the screen is the only response to this callback.
        killMyself();
    }

    private void setLoadingVisible(boolean visible) {
        // The dialog is created on the first show or hide and reused after that.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only a second press leaves the screen.
        if (addFriendPopup != null && addFriendPopup.isShowing()) {
            addFriendPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
