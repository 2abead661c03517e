/*
 * Shows a gift record list for another user inside a single-tab pager. initData reads the user id
 * from the launching intent and then calls setupTabs. setupTabs wraps one GiftRecordListFragment
 * in a FragmentAdapter, links the TabLayout to the ViewPager and gives the first tab a 22sp
 * TextView as its label. After that, tabSelectedListener restyles a tab whenever it is selected or
 * unselected.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.mvp.ui.fragment.GiftRecordListFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.FragmentAdapter;

public class HisGiftActivity extends BaseActivity {

    /**
     * Read from the "userId" extra and handed to the fragment; it stays 0 when the intent carries
     * no extras.
     */
    private long userId;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;


    /**
     * Both title loops run over this array, so its length must match the number of fragments and
     * tabs; the fragment list below holds exactly one entry.
     */
    private static final String[] tabTitles = {"TA的礼物"};
    private Context context;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_gift;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Kept so that the listener can build TextViews outside this method.
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("userId");
        }
        setupTabs();
    }

    public void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        // The list gets exactly one fragment, which lines up with the single entry in tabTitles.
        fragments.add(GiftRecordListFragment.newInstanceWithUserId(0, userId));
        // The listener is registered before the pager is attached, so tab changes that come from
        // paging also go through it.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), 1,
                fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles are set after the adapter is attached, so they land on the tabs the TabLayout
        // holds at that point; getTabAt returns null for an index past that count.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setText(tabTitles[i]);
        }
        // Tab 0 gets a plain 22sp label at setup; a selected tab gets the bold 18sp label from the
        // listener instead.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        tabAt.setCustomView(null);
        TextView textView = new TextView(context);
        // Converting with COMPLEX_UNIT_PX returns the number unchanged, so 22 comes back as 22 and
        // is then applied as 22sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 22,
                getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.public_common_text));
        textView.setText(tabAt.getText());
        tabAt.setCustomView(textView);
    }

    /**
     * Each selection builds a fresh bold 18sp TextView for that tab. Unselecting clears the custom
     * view, so the tab falls back to its default text rendering.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        public void onTabSelected(TabLayout.Tab tab) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18,
                    getResources().getDisplayMetrics()));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(getResources().getColor(R.color.public_common_text));
            textView.setText(tab.getText());
            tab.setCustomView(textView);
        }

        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

}
