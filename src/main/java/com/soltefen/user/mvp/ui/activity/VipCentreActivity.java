/*
 * Member-centre screen that shows the current user's profile header and a pager of membership
 * cards, and starts payment for the chosen card. initData fills the header from UserManager. The
 * presenter later delivers the card list to showFriends, which inflates one page per known card id
 * and wires each page's buy button to a popup offering two pay types. Choosing a type calls the
 * presenter's pay with the remembered card id. Payment outcomes arrive as event-bus events,
 * WeiXinEventBean or PayResultBean, and are reported as snackbar messages.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.VipCentreComponent;
import com.soltefen.user.mvp.contract.FriendListContract;
import com.soltefen.user.mvp.model.entity.VipCardBean;
import com.soltefen.user.mvp.presenter.VipCentrePresenter;
import com.soltefen.user.mvp.ui.adapter.VipCardPagerAdapter;
import com.soltefen.user.mvp.ui.popupwindow.VipPayPopupWindow;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.utils.pay.PayResultBean;

import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * 会员中心界面
 * <p>
 * ================================================
 */
public class VipCentreActivity extends BaseActivity<VipCentrePresenter> implements FriendListContract.FriendListView {
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.btn_level)
    Button btnLevel;
    @BindView(R2.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R2.id.tv_age)
    TextView tvAge;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    private VipCardPagerAdapter pagerAdapter;
    /**
     * Set to this in initData. The inflater, popup and loading dialog all use it, so they depend
     * on initData having run first.
     */
    private Context context;
    private List<VipCardBean> vipCards;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        VipCentreComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip_centre;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.context = this;
        StatusBarUtils.setTransparent(this);
        UserBean user = UserManager.getInstance().getUser();
        // With no stored user, the header keeps the layout's default texts.
        if (user != null) {
            ImageLoader.loadImage(context, user.getAvatarUrl(), ivAvatar);
            tvNickname.setText(user.getNickname());

            // Level 1 leaves the level button and expiry text as laid out. Level 2 shows the gold
            // label; any other value, such as 3, shows the platinum one. Both of these set the
            // permanent expiry text.
            if (user.getLevel() != 1) {
                btnLevel.setText(user.getLevel() == 2 ? "(黄金会员)" : "(铂金会员)");
                tvExpiryDate.setText("到期时间: 永久有效");
            }

            // Sex value 2 picks the girl background; every other value, including unexpected ones,
            // gets the boy background.
            tvAge.setBackgroundResource(user.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg);
            tvAge.setText(String.valueOf(user.getAge()));
            tvAddress.setText(user.getAddress());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after initData has made the bar transparent, so the bar style is
        // applied again each time the screen returns.
        StatusBarUtils.setLightStatusBar(this, false);
    }

    /**
     * Created once and reused. Its listener reads selectedCardId at click time, so the field, not
     * a captured id, decides which card is paid for.
     */
    private VipPayPopupWindow popupWindow;
    //当前点击的会员卡id
    private Long selectedCardId;

    private void showPopupWindow(View view, Long id) {
        // Must be stored before showing: the popup built on the first call is reused, and its
        // callbacks would otherwise pay for the first card tapped.
        selectedCardId = id;
        if (popupWindow == null) {
            // Each callback closes the popup, then pays with its own type number, 1 or 2, for the
            // currently selected card.
            popupWindow = new VipPayPopupWindow(context, new VipPayPopupWindow.OnPayTypeListener() {
                @Override
                public void onPayType2() {
                    popupWindow.dismiss();
                    mPresenter.pay(selectedCardId, 2);
                }

                @Override
                public void onPayType1() {
                    popupWindow.dismiss();
                    mPresenter.pay(selectedCardId, 1);
                }
            });
        }

        popupWindow.show(view);
    }

    @Override
    public void showFriends(List<VipCardBean> vipCards) {
        this.vipCards = vipCards;

        // One page view per card with id 2 or 3. Cards with any other id get no page, so the pager
        // can hold fewer pages than the list has entries.
        List<View> vips = new ArrayList<>();

        for (VipCardBean card : vipCards) {
            View vip = null;
            if (card.getId() == 2) {
                vip = LayoutInflater.from(context).inflate(R.layout.view_gold_vip, null, false);
            } else if (card.getId() == 3) {
                vip = LayoutInflater.from(context).inflate(R.layout.view_platinum_vip, null, false);
            }

            if (vip != null) {
                TextView tvMoney = vip.findViewById(R.id.tv_money);
                // %.2f gives two decimals in the default locale; for example, 99.9 shows as 99.90.
                tvMoney.setText(String.format("%.2f", card.getMoney()));

                View btn = vip.findViewById(R.id.btn_become_vip);
                // The listener captures this card, so each page's button passes its own card id to
                // showPopupWindow.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupWindow(v, card.getId());
                    }
                });

                vips.add(vip);
            }
        }

        // A new adapter replaces any earlier one, so a second delivery rebuilds all pages.
        pagerAdapter = new VipCardPagerAdapter(vips);
        viewPager.setAdapter(pagerAdapter);
    }


    /*支付*/
    public void onPaySuccess() {
    }

    /**
     * Receives WeiXinEventBean posts from the event bus; only type 3 is handled and every other
     * type is ignored.
     */
    @Subscriber
    private void onEventMainThread(WeiXinEventBean event) {
        Log.i("morgan", "收到eventbus请求" + " type:" + event.getType() + "~errcode:" + event.getErrCode());
        if (event.getType() == 3) {
            // errCode 0 counts as success and is the only case that calls onPaySuccess. -4 and -2
            // get fixed texts, and any other code is shown as a number.
            switch (event.getErrCode()) {
                case 0: {
                    showMessageText("授权成功!");
                    onPaySuccess();
                    break;
                }
                case -4: {
                    showMessageText("用户拒绝授权!");
                    break;
                }
                case -2: {
                    showMessageText("用户取消!");
                    break;
                }
                default: {
                    showMessageText("错误代码:" + event.getErrCode());
                }
            }
        }
    }

    @Subscriber
    private void onEventMainThread(PayResultBean payResult) {
        JsonLogger.json(JsonLogger.gson.toJson(payResult));
        // Only "9000" calls onPaySuccess. "6002" and "6001" get their own texts, and any other
        // status is shown after the error-code prefix.
        switch (payResult.getResultStatus()) {
            //订单支付成功
            case "9000": {
                showMessageText("支付成功!");
                onPaySuccess();
                break;
            }
            case "6002": {
                showMessageText("网络错误，请重试!");
                break;
            }
            //用户中途取消
            case "6001": {
                showMessageText("用户已取消!");
                break;
            }
            default: {
                showMessageText("错误代码:" + payResult.getResultStatus());
            }
        }
    }

    private void showMessageText(String message) {
        showMessage(message);
    }

    private LoadingDialog loadingDialog;

    /**
     * The loading text is set only when the dialog is first created, and creation needs the
     * context from initData.
     */
    private void toggleLoading(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isShow) {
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
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        // Returns this screen to callers of the view contract.
        return this;
    }
}
