/*
 * Shows the personal activity list in an embedded ActiveListFragment, with a radio group that
 * switches between two list types. There is no presenter or injection. Each switch sends only a
 * type to the child, which resets its theme and payment filters to 0 and null.
 */
package com.soltefen.active.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.active.R;
import com.soltefen.active.R2;

public class MyActiveFragment extends BaseFragment {
    @BindView(R2.id.rgActiveType)
    RadioGroup rgActiveType;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    private ActiveListFragment activeListFragment;

    public static MyActiveFragment newInstance() {
        return new MyActiveFragment();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_active, container, false);
    }

    /**
     * Empty because this fragment has nothing to inject.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts at type 2, the same type the joined radio button selects.
        activeListFragment = ActiveListFragment.newInstance(2);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content, activeListFragment)
                .commit();

        rgActiveType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Bundle bundle = new Bundle();
                // rbtn_joined gives type 2 and any other checked button gives 1; for example,
                // checking another button sends a bundle that holds only type 1.
                if (checkedId == R.id.rbtn_joined){
                    bundle.putInt("type",2);

                }else {
                    bundle.putInt("type",1);
                }
                activeListFragment.setData(bundle);
            }
        });
    }


    @Override
    public void setData(@Nullable Object data) {

    }
}
