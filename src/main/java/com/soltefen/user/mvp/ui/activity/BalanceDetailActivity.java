/*
 * Shows the balance detail list by putting a BalanceListFragment, made with argument 0, into the
 * shared content container. It has no presenter and builds no Dagger component, so
 * setupActivityComponent stays empty and the fragment does all list loading and display.
 */
package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.mvp.ui.fragment.BalanceListFragment;

public class BalanceDetailActivity extends BaseActivity{

    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_content;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_content, BalanceListFragment.newInstance(0))
            .commit();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

}
