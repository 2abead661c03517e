/*
 * Shows gift records for a user as tabs over a ViewPager, with one GiftRecordListFragment per tab.
 * startRecord puts a record type and a user id into the intent. initData reads them and falls back
 * to the signed-in user when the id is 0, and setupTabs then picks titles and fragments from the
 * type. The shared tabSelectedListener gives whichever tab is selected a bold custom text view and
 * strips it from the tab being left.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.mvp.ui.fragment.GiftRecordListFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.FragmentAdapter;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * 我的礼物
 */
@Route(path = "/user/GiftRecordActivity")
public class GiftRecordActivity extends BaseActivity {

    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    private Context context;
    //被查看的用户
    private long userId;
    //记录类型 0=全部，1=收礼记录，2=送礼记录
    private int recordType;
    //Tab页标题
    private List<String> tabTitles = new ArrayList<>();
    //Tab页切换监听器
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            TextView tvTab = new TextView(context);
            // A new view is built on every selection; applyDimension with COMPLEX_UNIT_PX returns
            // 18 unchanged, so the text ends up 18sp.
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
            tvTab.setTypeface(Typeface.DEFAULT_BOLD);
            tvTab.setTextColor(getResources().getColor(R.color.public_common_text));
            tvTab.setText(tab.getText());
            tab.setCustomView(tvTab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Removing the custom view brings back the tab's default text style.
            tab.setCustomView(null);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 我的送出的or收到的礼物
     */
    public static void startRecord(Context context, int type) {
        // Uses the signed-in user's id as the user whose records are shown.
        startRecord(context, type, UserManager.getInstance().getUserId());
    }

    /**
     * 查看他人的送出的or收到的礼物
     */
    public static void startRecord(Context context, int type, long userId) {
        // The extras keys type and userId must match the ones initData reads.
        Intent intent = new Intent(context, GiftRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_gift;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("userId");
            recordType = bundle.getInt("type");
        }
        // A missing extra and an explicit 0 both mean the current user.
        if (userId == 0) {
            userId = UserManager.getInstance().getUserId();
        }
        setupTabs();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    public void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        // Type 0 gives two tabs, type 1 one tab titled by whether userId is the signed-in user,
        // and type 2 one tab; titles and fragments are appended in the same order, so index i of
        // each belongs together.
        if (recordType == 0) {
            tabTitles.add("我的礼物");
            tabTitles.add("赠送礼物");
            fragments.add(GiftRecordListFragment.newInstanceWithUserId(0, userId));
            fragments.add(GiftRecordListFragment.newInstance(1));
        } else if (recordType == 1) {
            if (userId == UserManager.getInstance().getUserId()) {
                tabTitles.add("我的礼物");
            } else {
                tabTitles.add("TA的礼物");
            }
            fragments.add(GiftRecordListFragment.newInstanceWithUserId(0, userId));
        } else if (recordType == 2) {
            tabTitles.add("购买记录");
            fragments.add(GiftRecordListFragment.newInstance(1));
        }
        // One placeholder tab per title.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        //事件监听
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps every fragment alive while swiping between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles are set by index after the adapter is attached, so each tab's text follows
        // tabTitles.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.getTabAt(i).setText(tabTitles.get(i));
        }
        //设置选中
        TabLayout.Tab selTab = tabLayout.getTabAt(0);
        // Tab 0 starts with a larger 22sp custom view that is not bold; once another tab is
        // chosen, onTabUnselected clears it and later selections use the 18sp bold style.
        selTab.setCustomView(null);
        TextView tvSelTab = new TextView(context);
        tvSelTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_PX, 22, getResources().getDisplayMetrics()));
        tvSelTab.setTextColor(getResources().getColor(R.color.public_common_text));
        tvSelTab.setText(selTab.getText());
        selTab.setCustomView(tvSelTab);
    }

}
