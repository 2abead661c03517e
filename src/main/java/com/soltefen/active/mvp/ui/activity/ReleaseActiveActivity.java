/*
 * Collects a new activity's title, theme, payment method and description and hands them to
 * ReleaseActivePresenter. Choosing a theme is a round trip: a tap on the theme row asks the
 * presenter for the list, and the presenter answers through showThemeDialog, whose pick is kept in
 * selectedTheme. The payment method is picked from a string array resource with no presenter
 * involved. On release the form is checked in a fixed order, and only a complete form is sent. The
 * presenter then drives the loading dialog, the messages and onReleaseSuccess.
 */
package com.soltefen.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.active.R;
import com.soltefen.active.R2;
import com.soltefen.active.di.component.DaggerReleaseActiveComponent;
import com.soltefen.active.mvp.contract.ReleaseActiveContract;
import com.soltefen.active.mvp.model.entity.ThemeBean;
import com.soltefen.active.mvp.presenter.ReleaseActivePresenter;

import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;

/**
 * Starts a new activity: title, theme, payment method and a description.
 */
public class ReleaseActiveActivity extends BaseActivity<ReleaseActivePresenter> implements ReleaseActiveContract.View {

    /**
     * Resource array bound by ButterKnife. The payment dialog's which index maps straight into it.
     */
    @BindArray(R2.array.payment_method)
    String[] mPaymentMethods;
    @BindView(R2.id.et_title)
    EditText etTitle;
    @BindView(R2.id.tv_theme)
    TextView tvTheme;
    @BindView(R2.id.tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R2.id.et_content)
    EditText etContent;

    /**
     * Null until a theme is chosen. Its id, not its title, is what gets sent.
     */
    private ThemeBean selectedTheme;
    /**
     * Null until a payment method is picked, and release is blocked while it is null.
     */
    private String selectedPaymentMethod;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReleaseActiveActivity.class));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerReleaseActiveComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_release_active;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("发布活动");
    }

    @OnClick({R2.id.tv_theme, R2.id.tv_payment_method, R2.id.btn_release})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_theme) {
            // Asks for the themes on every tap. The dialog appears only when the presenter calls
            // showThemeDialog.
            mPresenter.requestThemeList();
        } else if (id == R.id.tv_payment_method) {
            new AlertDialog.Builder(this)
                    .setItems(mPaymentMethods, (dialog, which) -> {
                        selectedPaymentMethod = mPaymentMethods[which];
                        tvPaymentMethod.setText(selectedPaymentMethod);
                    }).show();
        } else if (id == R.id.btn_release) {
            // The title is trimmed, so a title of only spaces counts as empty. The checks run
            // title, then theme, then payment method, and stop at the first gap with its message.
            // The content is neither trimmed nor required, so it may be sent empty.
            String title = etTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showMessage("请输入活动标题");
            } else if (selectedTheme == null) {
                showMessage("请选择活动主题");
            } else if (selectedPaymentMethod == null) {
                showMessage("请选择付费方式");
            } else {
                mPresenter.releaseActive(title, selectedTheme.getId(), selectedPaymentMethod, etContent.getText().toString());
            }
        }
    }

    @Override
    public void showThemeDialog(List<ThemeBean> themes) {
        // A null list shows nothing. An empty list still opens a dialog, with no items.
        if (themes == null) {
            return;
        }
        // Titles are copied in list order so the dialog's which index picks the same ThemeBean
        // back. For example, a tap on the second row selects themes.get(1).
        String[] items = new String[themes.size()];
        for (int i = 0; i < themes.size(); i++) {
            items[i] = themes.get(i).getTitle();
        }
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    selectedTheme = themes.get(which);
                    tvTheme.setText(selectedTheme.getTitle());
                }).show();
    }

    @Override
    public void onReleaseSuccess() {
        // Closes the screen without setting a result.
        killMyself();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
