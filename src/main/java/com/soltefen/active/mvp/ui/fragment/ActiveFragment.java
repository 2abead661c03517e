/*
 * Hosts the activity screen: a banner, a release button that opens ReleaseActiveActivity, and a
 * two-tab pager holding HotActiveFragment and MyActiveFragment. initData builds the tabs and then
 * asks the presenter to load. The presenter answers through the view callbacks, such as showBanner
 * with banner entries and showLoading/hideLoading. The selected tab gets a custom TextView, which
 * is removed again when another tab is chosen.
 */
package com.soltefen.active.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.soltefen.active.R;
import com.soltefen.active.R2;
import com.soltefen.active.di.component.DaggerActiveComponent;
import com.soltefen.active.mvp.contract.ActiveContract;
import com.soltefen.active.mvp.presenter.ActivePresenter;
import com.soltefen.active.mvp.ui.activity.ReleaseActiveActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.FragmentAdapter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.StatusBarHeightView;
import me.jessyan.armscomponent.commonsdk.entity.HomeGongGao;

/**
 * Registered under this ARouter path, so other modules open it by path rather than by class.
 */
@Route(path = "/find/FindFragment")
public class ActiveFragment extends BaseFragment<ActivePresenter> implements ActiveContract.ActiveView {
    @BindView(R2.id.viewStatusBar)
    StatusBarHeightView viewStatusBar;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    /**
     * Titles pair by index with the fragments built in initTabs: the hot list first, the personal
     * list second.
     */
    private static final String tabTitles[] = new String[]{"热门活动", "我的活动"};
    private int status;
    private LoadingDialog loadingDialog;
    @BindView(R2.id.banner_ad)
    BGABanner bannerAd;
    /**
     * Selection styling: a selected tab gets a custom bold view, an unselected tab loses it and
     * falls back to its default look, and reselecting changes nothing.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            TextView textView = new TextView(getActivity());
            // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so 18 passes
            // through and the text is 18sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(getResources().getColor(R.color.public_common_text));
            textView.setText(tab.getText());
            tab.setCustomView(textView);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // mPresenter stays null until this injection runs, and initData calls it.
        DaggerActiveComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // status stays 0 when there are no arguments or the key is missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status", 0);
        }
        initTabs();
        mPresenter.loadData();
    }

    @OnClick(R2.id.tv_release)
    public void onViewClicked() {
        // mContext is cast to Activity, so the host context must be an Activity.
        ReleaseActiveActivity.start((Activity) mContext);
    }

    public void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        fragments.add(HotActiveFragment.newInstance());
        fragments.add(MyActiveFragment.newInstance());

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count (2), so neither list page is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), 1, fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles are set after the adapter is attached, because attaching it makes the
        // pager-linked TabLayout rebuild its tabs from the adapter. getTabAt(i) needs at least as
        // many tabs as titles.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        // Whatever view tab 0 holds is cleared and replaced with a 22sp view of normal weight.
        // Once another tab has been chosen, selecting tab 0 again goes through the listener and
        // gives it 18sp bold.
        TabLayout.Tab tab2 = tabLayout.getTabAt(0);
        tab2.setCustomView(null);
        TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 22, getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.public_common_text));
        textView.setText(tab2.getText());
        tab2.setCustomView(textView);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showBanner(List<HomeGongGao> data) {
        // Entries are set with no tip texts; fillBannerItem then loads each entry's image into its
        // ImageView with Glide.
        bannerAd.setData(data, null);
        bannerAd.setAdapter(new BGABanner.Adapter<ImageView, HomeGongGao>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable HomeGongGao model, int position) {
                GlideArms.with(mContext)
                        .load(model.getImage())
                        .into(itemView);
            }
        });
        bannerAd.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // The clicked entry is looked up by position in the list passed to showBanner, not
                // taken from the model argument.
                HomeGongGao gongGao = data.get(position);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(gongGao.getLink());
                intent.setData(content_url);
                // resolveActivity is non-null only when an installed app can handle the VIEW
                // intent for the link. In that case a chooser opens; otherwise a toast says the
                // link is bad or there is no browser.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {//可以接收
                    intent.resolveActivity(mContext.getPackageManager());
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {//没有应用可以接收
                    ToastUtils.showShort("链接错误或无浏览器");
                }

            }
        });
    }


    private void showLoadingDialog(boolean show) {
        // Created on first use and reused, so every showLoading and hideLoading call acts on one
        // instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages are dropped without a toast.
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {

    }
}
