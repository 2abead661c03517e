/*
 * Shows the user's referral figures and a ranked list of entries, and shares an invitation link.
 * The injected presenter delivers a ShareFriendBean through showShareFriend. That method fills the
 * summary labels and the rich-text content, and builds a list of at most six rows. The bean is
 * kept so the invite handler can read its link fields later, and that handler does nothing until a
 * bean has arrived. Loading and message callbacks from the presenter map onto a lazily created
 * dialog and a toast.
 */
package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.di.component.ShareQRCodeComponent;
import com.soltefen.user.mvp.contract.ShareFriendContract;
import com.soltefen.user.mvp.presenter.ShareQRCodePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;
import me.jessyan.armscomponent.commonsdk.utils.ShareUtils;

/**
 * 二维码分享
 */
public class ShareQRCodeActivity extends BaseActivity<ShareQRCodePresenter> implements ShareFriendContract.ShareFriendView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Inject
    ImageLoader imageLoader;


    /**
     * Set to this in initData. It serves as the context for the layout manager and for sharing.
     */
    private FragmentActivity activity;
    ListAdapter adapter;
    /**
     * Last bean received. It stays null until showShareFriend runs, and the invite handler checks
     * for that null.
     */
    ShareFriendBean shareFriendBean;

    /**
     * Builds the Dagger component with this activity as its view, then injects the presenter and
     * the image loader into this instance.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ShareQRCodeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_share_qrcode;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        activity = this;

    }

    @Override
    public void showShareFriend(ShareFriendBean shareFriendBean) {
        this.shareFriendBean = shareFriendBean;
        ShareFriendBean.InfoBean info = shareFriendBean.getInfo();
        tvBoy.setText(info.getBoy());
        tvGirl.setText(info.getGirl());
        tvSumMoney.setText(info.getSum_money());
        // The rank is inserted after the fixed prefix, so rank 3 gives 我的业绩排名:3.
        tvPaiming.setText(String.format("我的业绩排名:%s", info.getPaiming()));
        // The content is parsed as HTML so that its markup shows as styled text rather than raw
        // tags.
        tvContent.setText(Html.fromHtml(shareFriendBean.getInfo().getContent()));

        List<ShareFriendBean.ListBean> list = shareFriendBean.getList();
        // The layout manager and the adapter are created again on every call, so a later delivery
        // replaces the whole list.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(activity));
        // Only the first six entries are shown: a list of 10 gives subList(0, 6), and a list of 4
        // gives all 4.
        adapter = new ListAdapter(list.subList(0, Math.min(list.size(), 6)));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_yaoqing)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_yaoqing) {
            // Returns silently when no data has arrived yet, for example on a tap before the
            // presenter responds.
            if(shareFriendBean == null) return;

            ShareFriendBean.InfoBean info = shareFriendBean.getInfo();

            // Shares the link, title and main text from the bean's info, using the app icon
            // converted to a bitmap as the image.
            ShareUtils.share(activity, info.getUrl(), info.getUrl_title(), info.getUrl_main(), ConvertUtils.drawable2Bitmap(AppUtils.getAppIcon()), 0);
        }

    }

    private LoadingDialog loadingDialog;

    /**
     * Creates the dialog on first use and reuses it afterwards, so show and hide always act on the
     * same instance.
     */
    private void toggleLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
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
        toggleLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        toggleLoadingDialog(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null or empty messages are ignored, so no blank toast appears.
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
        finish();
    }


    /**
     * Renders one ranking row per entry. The row's layout position decides whether it shows a
     * medal image or a number.
     */
    public class ListAdapter extends BaseQuickAdapter<ShareFriendBean.ListBean, BaseViewHolder> {
        private AppComponent appComponent;
        private ImageLoader imageLoader;

        public ListAdapter(@Nullable List<ShareFriendBean.ListBean> data) {
            super(R.layout.item_share_friend, data);
            appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
            imageLoader = appComponent.imageLoader();
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareFriendBean.ListBean item) {

            // The avatar is loaded for every row first. For the first three rows it is then
            // replaced below by a medal image in the same view.
            me.jessyan.armscomponent.commonres.image.ImageLoader.loadImage(mContext, item.getHeadimg(), holder.getView(R.id.iv_head));

            // 看前3显示头像
            holder.setGone(R.id.iv_head, holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == 1 || holder.getLayoutPosition() == 2);
            // 大于3显示排名数
            holder.setGone(R.id.tv_pm, holder.getLayoutPosition() > 2);
            // Positions 0, 1 and 2 get pm_1, pm_2 and pm_3. Any later position shows its number
            // counted from one, so position 4 shows 5.
            if (holder.getLayoutPosition() == 0) {
                me.jessyan.armscomponent.commonres.image.ImageLoader.loadImageRes(mContext, R.mipmap.pm_1, holder.getView(R.id.iv_head));
            } else if (holder.getLayoutPosition() == 1) {
                me.jessyan.armscomponent.commonres.image.ImageLoader.loadImageRes(mContext, R.mipmap.pm_2, holder.getView(R.id.iv_head));
            } else if (holder.getLayoutPosition() == 2) {
                me.jessyan.armscomponent.commonres.image.ImageLoader.loadImageRes(mContext, R.mipmap.pm_3, holder.getView(R.id.iv_head));
            } else {
                holder.setText(R.id.tv_pm, String.valueOf(holder.getLayoutPosition() + 1));
            }
            holder.setText(R.id.tv_nickname, item.getNickname());
            holder.setText(R.id.tv_zhitui, item.getZhitui());
            holder.setText(R.id.tv_sum_money, item.getSum_money());
        }
    }
}
