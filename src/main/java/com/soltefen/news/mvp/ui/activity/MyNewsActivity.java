/*
 * Hosts a NewsListFragment for the signed-in user's id and opens the publish screen from
 * tv_release. On a matching OK result it tells the fragment to load its first page again. There is
 * no Dagger component here; the fragment injects its own.
 */
package com.soltefen.news.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.soltefen.news.R;
import com.soltefen.news.R2;
import com.soltefen.news.mvp.ui.fragment.NewsListFragment;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * The signed-in user's own posts, with a button to publish a new one; the list reloads after a
 * publish.
 */
@Route(path = "/news/MyNewsActivity")
public class MyNewsActivity extends BaseActivity<IPresenter> {

    private NewsListFragment newsListFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_news;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的动态");
        newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        // The key must match the "userId" that NewsListFragment reads. The id is read only once,
        // when the fragment is created.
        bundle.putLong("userId", UserManager.getInstance().getUserId());
        newsListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, newsListFragment)
                .commit();
    }

    /**
     * R2 ids are the constant copies that ButterKnife needs inside a library module.
     */
    @OnClick(R2.id.tv_release)
    public void onViewClicked() {
        ReleaseNewsActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 together with RESULT_OK triggers a reload; a cancelled publish
        // leaves the list as it is.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            // The argument is ignored; setData always refreshes from page 1.
            newsListFragment.setData(null);
        }
    }
}
