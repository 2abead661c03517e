/*
 * Shows the coin balance and lets the user pick a recharge amount from a three-column grid, then
 * pay with Alipay or WeChat. It also links to the balance log and the withdrawal screens. The
 * tapped grid item's value is kept in selectedFee and passed, with the pay-channel code, to the
 * presenter. Payment outcomes come back as event-bus events, not through the presenter. A
 * confirmed payment, or RESULT_OK on request 1, makes the presenter reload the wallet, and
 * showRechargeInfo shows the answer.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerMyWalletComponent;
import com.soltefen.user.mvp.contract.MyWalletContract;
import com.soltefen.user.mvp.model.entity.RechargeInfo;
import com.soltefen.user.mvp.presenter.MyWalletPresenter;
import com.soltefen.user.mvp.ui.adapter.CoinRechargeAdapter;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;
import me.jessyan.armscomponent.commonsdk.utils.pay.PayResultBean;

import org.simple.eventbus.Subscriber;

/**
 * 我的钱包: the coin balance, recharge by Alipay (1) or WeChat (2), and the way to the balance log, withdrawal and
 * withdrawal records.
 */
public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements MyWalletContract.MyWalletView {

    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    CoinRechargeAdapter coinRechargeAdapter;

    /**
     * Null until a grid item is tapped; both pay buttons refuse to start until it is set.
     */
    private Float selectedFee;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMyWalletComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 3));
        recyclerView.setAdapter(coinRechargeAdapter);
        // Stores the amount and moves the adapter's highlight in the same step, so the highlighted
        // cell is the amount that will be charged.
        coinRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedFee = coinRechargeAdapter.getItem(position);
            coinRechargeAdapter.setSelectedPosition(position);
        });
    }

    @OnClick({R2.id.btn_alipay, R2.id.btn_wechat_pay, R2.id.tv_balance_detail, R2.id.tv_withdrawal, R2.id.tv_withdrawal_record})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_alipay || id == R.id.btn_wechat_pay) {
            if (selectedFee == null) {
                showMessage("请选择充值金额!");
                return;
            }
            // Channel code 1 for the Alipay button, 2 for WeChat.
            mPresenter.recharge(id == R.id.btn_alipay ? 1 : 2, selectedFee);
        } else if (id == R.id.tv_balance_detail) {
            ArmsUtils.startActivity(BalanceDetailActivity.class);
        } else if (id == R.id.tv_withdrawal) {
            BalanceWithdrawalActivity.start(this);
        } else if (id == R.id.tv_withdrawal_record) {
            ArmsUtils.startActivity(WithdrawalActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A withdrawal lowers the balance.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mPresenter.loadWalletInfo();
        }
    }

    @Override
    public void showRechargeInfo(RechargeInfo rechargeInfo) {
        // No decimals are shown: a balance of 12.5 prints as 13, because %.0f rounds half up.
        tvBalance.setText(String.format("%.0f", rechargeInfo.getBalance()));
    }

    @Subscriber
    private void onPayResult(PayResultBean payResult) {
        // Only the result status string "9000" counts as paid; any other status ends with the
        // not-completed message.
        onPayFinished("9000".equals(payResult.getResultStatus()));
    }

    @Subscriber
    private void onWeiXinPayResult(WeiXinEventBean event) {
        // Events of other types on the same bus are ignored here; for type 3, an error code of 0
        // means success.
        if (event.getType() == 3) {
            onPayFinished(event.getErrCode() == 0);
        }
    }

    /**
     * Common end of both channels: success shows a message and reloads the balance, while failure
     * only shows a message.
     */
    private void onPayFinished(boolean paid) {
        if (paid) {
            showMessage("充值成功!");
            mPresenter.loadWalletInfo();
        } else {
            showMessage("充值未完成!");
        }
    }

    /**
     * Hands the presenter this activity as its Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
