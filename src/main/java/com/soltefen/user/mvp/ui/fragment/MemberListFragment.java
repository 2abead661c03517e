/*
 * Shows a vertical, divider-separated list inside a pull-to-refresh layout, using a
 * TeamMemberAdapter supplied by field injection. initData reads the "type" argument, runs loadData
 * and then attaches the layout manager, divider and adapter to the RecyclerView. Here loadData,
 * setData and setupFragmentComponent have empty bodies, and onResume only calls the base class.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.mvp.ui.adapter.TeamMemberAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import javax.inject.Inject;

public class MemberListFragment extends BaseFragment {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Injected rather than created here; the RecyclerView receives whatever instance this field
     * holds when initRecyclerView runs.
     */
    @Inject
    TeamMemberAdapter adapter;

    private int type;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.public_fragment_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, and type also stays 0 when no arguments
            // bundle was set.
            type = bundle.getInt("type");
        }

        loadData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A VERTICAL DividerItemDecoration draws a horizontal line between stacked rows, which
        // matches the vertical LinearLayoutManager set next.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL));
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }
}
