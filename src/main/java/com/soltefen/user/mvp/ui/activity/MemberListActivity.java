/*
 * Shows a paged, searchable list of users whose kind comes from the "userType" launch extra; that
 * kind picks the screen title and is also handed to both the presenter and the adapter. A search
 * action saves the trimmed keyword and starts an auto refresh. The refresh layout then calls
 * onRefresh or onLoadMore, which ask the presenter for members with that keyword. The presenter
 * reports back through the view methods: finishRefresh, finishLoadMore, showEmpty and the loading
 * toggles. Row taps either open the member's info screen or ask the presenter to remove that
 * member by id and position.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.MemberListComponent;
import com.soltefen.user.mvp.contract.MemberListContract;
import com.soltefen.user.mvp.presenter.MemberListPresenter;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class MemberListActivity extends BaseActivity<MemberListPresenter> implements MemberListContract.MemberListView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R2.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.btn_add_firend)
    Button btnAddFirend;

    /**
     * Injected by the Dagger component in setupActivityComponent, so it is only usable after that
     * has run; initRecyclerView relies on it being set.
     */
    @Inject
    MemberListAdapter memberListAdapter;

    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Stays 0 when the extra is absent, in which case none of the title branches in initData run.
     */
    private int userType;
    /**
     * Null until the first search action, and it is only updated by that action. Every refresh and
     * load-more sends whatever keyword was last submitted, even if the box has been edited since.
     */
    private String searchKeyword;
    private View emptyView;

    /**
     * The value stored under "userType" here is the one initData reads back; the two key strings
     * must match.
     */
    public static void start(Context context, int userType) {
        Intent intent = new Intent(context, MemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view, then injects the presenter and
        // memberListAdapter into it.
        MemberListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("userType");
        }
        if (userType == 1) {
            setTitle(R.string.user_firend);
            // Only type 1 shows the add button; for the other types it keeps its layout
            // visibility.
            btnAddFirend.setVisibility(View.VISIBLE);
        } else if (userType == 3) {
            setTitle(R.string.user_fans);
        } else if (userType == 2) {
            setTitle(R.string.user_follow);
        }
        // initRecyclerView reads userType, so it must run after the extras are parsed above.
        initSearch();
        initRefreshLayout();
        initRecyclerView();
        mPresenter.setListType(userType);
    }

    @OnClick({R2.id.btn_add_firend, R2.id.iv_clear_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_firend) {
            ArmsUtils.startActivity(SearchMemberActivity.class);
        } else if (id == R.id.iv_clear_search) {
            // Clearing fires onTextChanged, which hides the clear icon. It does not reset
            // searchKeyword or trigger a refresh.
            etSearch.getText().clear();
        }
    }

    private void initSearch() {
        rlSearch.setVisibility(View.VISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the icon's space, so the layout does not shift as text appears.
                ivClearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so "  tom " becomes "tom", and a blank box yields "" rather than
                    // null.
                    searchKeyword = etSearch.getText().toString().trim();
                    // autoRefresh plays the header animation and then calls onRefresh, which
                    // reloads with the new keyword.
                    refreshLayout.autoRefresh();
                    // Returning true consumes the search action; any other action falls through to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(this.recyclerView, new LinearLayoutManager(context));
        memberListAdapter.setListType(userType);
        recyclerView.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds UserBean items, so the row at position is cast directly.
                UserBean bean = (UserBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.rl_member) {
                    MemberInfoActivity.start(context, bean.getId());
                } else if (id == R.id.btn_cancel_follow) {
                    // The position is passed along with the id so the presenter can target that
                    // row.
                    mPresenter.removeMember(bean.getId(), position);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // onRefresh passes true and onLoadMore passes false; the flag is the only difference
        // between the two requests.
        mPresenter.requestMembers(true, searchKeyword);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestMembers(false, searchKeyword);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }
    @Override
    public void showEmpty() {
        if (emptyView == null) {
            // Inflated once with no parent and reused on later empty results.
            emptyView = LayoutInflater.from(context).inflate(R.layout.public_empty_page, null, false);
        }
        memberListAdapter.setEmptyView(emptyView);
    }

    private void toggleLoading(boolean isShown) {
        // The dialog is created lazily on first use, and the same instance is shown and dismissed
        // afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isShown) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoading(true);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

}
