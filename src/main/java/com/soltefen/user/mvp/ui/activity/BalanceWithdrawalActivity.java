/*
 * Collects a cash withdrawal request and passes it to the presenter. The request holds a real
 * name, an amount, and either a plain account or bank card details. The presenter supplies the
 * balance and exchange ratio through showBalance, and the activity keeps them to fill in the full
 * amount and to convert the typed amount before submitting. A radio group sets withdrawalType and
 * swaps which input block is visible, and onViewClicked checks only the fields that type needs. On
 * success the presenter calls onWithdrawSuccess, which returns RESULT_OK to the caller.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerBalanceWithdrawalComponent;
import com.soltefen.user.mvp.contract.BalanceWithdrawalContract;
import com.soltefen.user.mvp.model.entity.BalanceInfo;
import com.soltefen.user.mvp.presenter.BalanceWithdrawalPresenter;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;

public class BalanceWithdrawalActivity extends BaseActivity<BalanceWithdrawalPresenter> implements
    BalanceWithdrawalContract.BalanceWithdrawalView{


    @BindView(R2.id.et_real_name)
    EditText etRealName;
    @BindView(R2.id.tv_exchange_ratio)
    TextView tvExchangeRatio;
    @BindView(R2.id.tv_withdrawal_balance)
    TextView tvWithdrawalBalance;
    @BindView(R2.id.et_withdrawal_money)
    EditText etWithdrawalMoney;
    @BindView(R2.id.tv_all_withdrawal)
    TextView tvAllWithdrawal;
    @BindView(R2.id.rg_withdrawal_type)
    RadioGroup rgWithdrawalType;
    @BindView(R2.id.ll_withdraw_account)
    LinearLayout llWithdrawAccount;
    @BindView(R2.id.et_withdrawal_account)
    EditText etWithdrawalAccount;
    @BindView(R2.id.et_bank_name)
    EditText etBankName;
    @BindView(R2.id.et_bank_card_number)
    EditText etBankCardNumber;
    @BindView(R2.id.et_deposit_bank)
    EditText etDepositBank;
    @BindView(R2.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R2.id.btn_cash_withdrawal)
    Button btnCashWithdrawal;

    /**
     * Starts at 1, the value the rbtn_wechat branch sets, so a submit with no radio change takes
     * the account path with the account in the second argument.
     */
    private int withdrawalType = 1;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Null until showBalance runs; while null, the full-amount link does nothing and the amount
     * sent is 0.
     */
    private BalanceInfo balance;

    public static void start(Activity activity) {
        // Request code 1 is what the caller matches to get the RESULT_OK from onWithdrawSuccess.
        activity.startActivityForResult(
            new Intent(activity, BalanceWithdrawalActivity.class),
            1
        );
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBalanceWithdrawalComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_balance_withdrawal;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        context = this;

        etWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only when the text parses to a value above zero.
                // Empty text, a lone "." or "0" disables it.
                if(s.toString().matches("\\d*\\.?\\d+") && Double.valueOf(s.toString()) > 0){
                    btnCashWithdrawal.setEnabled(true);
                }else{
                    btnCashWithdrawal.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgWithdrawalType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Types 1 and 2 share the single account field, and type 3 shows the three
                    // bank fields instead.
                    if (checkedId == R.id.rbtn_wechat) {
                        withdrawalType = 1;
                        llWithdrawAccount.setVisibility(View.VISIBLE);
                        llBankInfo.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rbtn_alipay) {
                        withdrawalType = 2;
                        llWithdrawAccount.setVisibility(View.VISIBLE);
                        llBankInfo.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rbtn_bank_card) {
                        withdrawalType = 3;
                        llWithdrawAccount.setVisibility(View.GONE);
                        llBankInfo.setVisibility(View.VISIBLE);
                    }
            }
        });

        etWithdrawalAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    for (int i = 0; i < s.length(); i++) {
                        char input = s.charAt(i);
                        // 禁止汉字字符
                        if (input >= 19968 && input <= 40959) {
                            s.delete(i, i + 1);
                        }
                    }
                }

            }
        });
    }


    @OnClick({R2.id.tv_all_withdrawal, R2.id.btn_cash_withdrawal})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_all_withdrawal) {
            if (balance != null) {
                // Fills in the balance divided by the ratio with two decimals; a balance of 500 at
                // ratio 10 gives "50.00", and the text watcher then enables the button.
                etWithdrawalMoney.setText(String.format("%.2f", balance.getBalance() / balance.getExchangeRatio()));
            }
        } else if (id == R.id.btn_cash_withdrawal) {
            String realName = etRealName.getText().toString();
            if(TextUtils.isEmpty(realName)){
                showMessage("真实姓名不能为空!");
                etRealName.requestFocus();
                return;
            }

            String withdrawalMoneyS = etWithdrawalMoney.getText().toString();
            float withdrawalMoney = 0;
            if(!TextUtils.isEmpty(withdrawalMoneyS) && balance != null){
                // The typed amount is multiplied back by the ratio, so entering 50 at ratio 10
                // sends 500; empty text or no balance yet sends 0.
                withdrawalMoney = Float.parseFloat(withdrawalMoneyS)*balance.getExchangeRatio();
            }

            // Both account types read the same field but pass it in different slots: the second
            // argument for type 1 and the fourth for type 2.
            if(withdrawalType == 1 || withdrawalType == 2){
                String withdrawalAccount = etWithdrawalAccount.getText().toString();
                if(TextUtils.isEmpty(withdrawalAccount)){
                    showMessage("提现帐号不能为空!");
                    etWithdrawalAccount.requestFocus();
                    return;
                }

                if(withdrawalType == 1){
                    mPresenter.submitWithdrawal(withdrawalType, withdrawalAccount, realName, null, null, null, null, withdrawalMoney);
                }else{
                    mPresenter.submitWithdrawal(withdrawalType, null, realName, withdrawalAccount, null, null, null, withdrawalMoney);
                }
            }else if(withdrawalType == 3){
                // The bank path needs the bank name, card number and opening bank in that order;
                // focus moves to the first empty one.
                String bankName = etBankName.getText().toString();
                if(TextUtils.isEmpty(bankName)){
                    showMessage("银行名称不能为空!");
                    etBankName.requestFocus();
                    return;
                }

                String bankCardNumber = etBankCardNumber.getText().toString();
                if(TextUtils.isEmpty(bankCardNumber)){
                    showMessage("银行卡号不能为空!");
                    etBankCardNumber.requestFocus();
                    return;
                }

                String depositBank = etDepositBank.getText().toString();
                if(TextUtils.isEmpty(depositBank)){
                    showMessage("开户行不能为空!");
                    etDepositBank.requestFocus();
                    return;
                }
                mPresenter.submitWithdrawal(withdrawalType, null, realName, null, bankName, bankCardNumber, depositBank, withdrawalMoney);

            }
            // Reached only after a submit call; each validation failure returns earlier, leaving
            // the keyboard open on the field that got focus.
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void showBalance(BalanceInfo balance) {
        // Stored before the labels are set so the full-amount link and the submit conversion use
        // the same ratio that is shown.
        this.balance = balance;
        tvWithdrawalBalance.setText(balance.getBalance()+"");
        // The ratio is shown as "1:n"; the typed amount is in the first unit and is multiplied by
        // n on submit.
        tvExchangeRatio.setText(String.format("兑换比例 1:%d", balance.getExchangeRatio()));
    }

    @Override
    public void onWithdrawSuccess() {
        setResult(RESULT_OK);
        killMyself();
    }

    /**
     * Creates the loading dialog on first use and reuses it, so show and dismiss act on the same
     * instance.
     */
    private void toggleLoading(boolean isLoading) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoading(true);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false);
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
