/*
 * Collects a new group's settings from the form and sends them in one createGroup call to
 * mPresenter, which the component built in setupActivityComponent injects. The group name is the
 * only required field. Sex, age and member count are sent as 0 when left blank. onGroupCreated,
 * the contract callback for a finished creation, closes the screen.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.DaggerCreateGroupComponent;
import com.soltefen.easeim.mvp.contract.CreateGroupContract;
import com.soltefen.easeim.mvp.presenter.CreateGroupPresenter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Creates a group: name, notice, who may be matched into it (sex, age; empty = anyone) and how
 * many members it takes (empty = no limit).
 */
public class CreateGroupActivity extends BaseActivity<CreateGroupPresenter> implements CreateGroupContract.CreateGroupView {

    @BindView(R2.id.et_group_name)
    EditText etGroupName;
    @BindView(R2.id.et_group_notice)
    EditText etGroupNotice;
    @BindView(R2.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R2.id.et_age)
    EditText etAge;
    @BindView(R2.id.et_number)
    EditText etNumber;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity bound as the contract view and injects
        // mPresenter, which the create button's handler relies on.
        DaggerCreateGroupComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_create_group;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Checks and converts the form, then makes a single presenter call. Each early return shows a
     * toast and sends nothing.
     */
    @OnClick(R2.id.btn_create)
    public void onViewClicked(View view) {
        String name = etGroupName.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入群名称");
            return;
        }
        String age = etAge.getText().toString().trim();
        int checked = rgSex.getCheckedRadioButtonId();
        // Maps the radio choice to a code: male gives 1 and female gives 2. No selection, or any
        // other checked button, gives 0.
        int sex = checked == R.id.rb_male ? 1 : checked == R.id.rb_female ? 2 : 0;
        int ageValue;
        int numberValue;
        try {
            // A blank field becomes 0. Text such as "12a", or a number beyond int range, throws
            // NumberFormatException, which is caught below so nothing is sent.
            ageValue = TextUtils.isEmpty(age) ? 0 : Integer.parseInt(age);
            numberValue = TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            showMessage("请输入有效的数字");
            return;
        }
        // The notice is optional and may be passed as an empty string.
        mPresenter.createGroup(name, ageValue, sex,
                numberValue, etGroupNotice.getText().toString().trim());
    }

    @Override
    public void onGroupCreated() {
        killMyself();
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
