/*
 * Puts theme, payment-method and reset controls above an embedded ActiveListFragment. The chosen
 * theme and payment method are stored here, and each pick sends both to the child through setData,
 * so choosing one keeps the other. Theme choices come from the presenter, which passes them to
 * showThemeDialog; payment choices come from a string-array resource.
 */
package com.soltefen.active.mvp.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.active.R;
import com.soltefen.active.R2;
import com.soltefen.active.di.component.DaggerHotActiveComponent;
import com.soltefen.active.mvp.contract.HotActiveContract;
import com.soltefen.active.mvp.model.entity.ThemeBean;
import com.soltefen.active.mvp.presenter.HotActivePresenter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;

import java.util.List;

public class HotActiveFragment extends BaseFragment<HotActivePresenter> implements HotActiveContract.HotActiveView {
    /**
     * Labels for the payment dialog; the chosen label itself is sent as the paymentMethod filter.
     */
    @BindArray(R2.array.payment_method)
    String[] mPaymentMethods;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;
    @BindView(R2.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R2.id.tv_select_theme)
    TextView tvSelectTheme;
    @BindView(R2.id.tv_select_payment_method)
    TextView tvSelectPaymentMethod;

    /**
     * The embedded list is created in initData, and the click handlers and dialogs need initData
     * to have run.
     */
    private ActiveListFragment activeListFragment;
    /**
     * Null until a choice is made and again after a reset.
     */
    private ThemeBean selectedTheme;
    private String selectedPaymentMethod;
    private AlertDialog themeDialog;
    private AlertDialog paymentDialog;
    private LoadingDialog loadingDialog;

    public static HotActiveFragment newInstance() {
        return new HotActiveFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHotActiveComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_active, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts with no theme or payment filter: themeId 0, paymentMethod null and type at its
        // default of 0.
        activeListFragment = ActiveListFragment.newInstance(0, null);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content, activeListFragment)
                .commit();
    }

    @OnClick({R2.id.tv_select_theme, R2.id.tv_select_payment_method, R2.id.tv_select_all})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_select_theme) {
            mPresenter.requestThemeList(true);
        } else if (id == R.id.tv_select_payment_method) {
            showPaymentMethodDialog();
        } else if (id == R.id.tv_select_all) {
            // Reset clears both picks and their labels. The empty Bundle makes the list fall back
            // to type 0, themeId 0 and a null paymentMethod, then reload.
            selectedTheme = null;
            selectedPaymentMethod = null;
            tvSelectTheme.setText("");
            tvSelectPaymentMethod.setText("");
            activeListFragment.setData(new Bundle());

        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showThemeDialog(List<ThemeBean> themes) {
        // A null list does nothing, so no dialog appears.
        if (themes == null) {
            return;
        }
        // The dialog is built only once, from the first non-null list, and shown again on later
        // calls; its listener keeps reading that first list.
        if (themeDialog == null) {
            String[] items = new String[themes.size()];
            for (int i = 0; i < themes.size(); i++) {
                items[i] = themes.get(i).getTitle();
            }
            themeDialog = new AlertDialog.Builder(mContext)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedTheme = themes.get(which);
                            tvSelectTheme.setText(selectedTheme.getTitle());
                            // Only the picks made so far go into the bundle, and the list resets
                            // any missing key. For example, choosing a theme before any payment
                            // method sends paymentMethod as null.
                            Bundle bundle = new Bundle();
                            if (selectedTheme != null) {
                                bundle.putLong("themeId", selectedTheme.getId());

                            }
                            if (selectedPaymentMethod != null) {
                                bundle.putString("paymentMethod", selectedPaymentMethod);
                            }
                            activeListFragment.setData(bundle);
                        }
                    }).create();
        }
        themeDialog.show();

    }


    public void showPaymentMethodDialog() {
        // Built on first use and reused, since its choices come from a fixed resource array.
        if (paymentDialog == null) {
            paymentDialog = new AlertDialog.Builder(mContext)
                    .setItems(mPaymentMethods, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes mPaymentMethods directly, because the dialog lists
                            // that same array.
                            selectedPaymentMethod = mPaymentMethods[which];
                            tvSelectPaymentMethod.setText(selectedPaymentMethod);
                            Bundle bundle = new Bundle();
                            // The current theme is carried along, so picking a payment method
                            // keeps the theme filter.
                            if (selectedTheme != null) {
                                bundle.putLong("themeId", selectedTheme.getId());
                            }
                            if (selectedPaymentMethod != null) {
                                bundle.putString("paymentMethod", selectedPaymentMethod);
                            }
                            activeListFragment.setData(bundle);
                        }
                    }).create();
        }
        paymentDialog.show();
    }

    private void showLoadingDialog(boolean show) {
        // Created on first use and reused by every later call.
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
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {

    }
}
