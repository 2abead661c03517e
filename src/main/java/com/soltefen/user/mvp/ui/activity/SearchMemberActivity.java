/*
 * Searches members by the text typed in the search box and opens a tapped result's profile through
 * the router. A search starts from the keyboard's search action: the keyboard is hidden, the
 * loading dialog is shown, and the trimmed query is passed to the presenter. The presenter fills
 * the injected adapter, calls onSearchFinished to hide the dialog, and calls showEmptyView to put
 * in the empty page. The screen is registered under a route path so other modules can open it by
 * that path.
 */
package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerSearchMemberComponent;
import com.soltefen.user.mvp.contract.SearchMemberContract;
import com.soltefen.user.mvp.presenter.SearchMemberPresenter;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/**
 * 添加好友: search members; a result opens the member's profile.
 */
@Route(path = "/user/SearchMemberActivity")
public class SearchMemberActivity extends BaseActivity<SearchMemberPresenter> implements SearchMemberContract.SearchMemberView {

    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    MemberListAdapter memberListAdapter;

    private LoadingDialog loadingDialog;
    /**
     * Inflated once, on first need, and then reused for every empty result.
     */
    private View emptyView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSearchMemberComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search_member;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the row's rl_member view open the profile; other child clicks are
            // ignored.
            if (view.getId() == R.id.rl_member) {
                UserBean user = (UserBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The profile screen gets both the member's id and imId, under the keys userId and
                // imId.
                bundle.putLong("userId", user.getId());
                bundle.putString("imId", user.getImId());
                RouterUtils.navigate(this, "/user/MemberInfoActivity", bundle);
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false for any other action leaves it
            // to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this);
                // The dialog is shown here rather than by the presenter, and it is hidden again in
                // onSearchFinished.
                showLoading();
                // The query is sent even if it is empty after trimming; no check is made here.
                mPresenter.searchMembers(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    public void showEmptyView() {
        if (emptyView == null) {
            // Inflated with no parent, because setEmptyView places it in the list.
            emptyView = LayoutInflater.from(this).inflate(R.layout.public_empty_page, null, false);
        }
        memberListAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSearchFinished() {
        hideLoading();
    }

    /**
     * Created lazily and reused for every search.
     */
    private void toggleLoading(boolean isShown) {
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
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
