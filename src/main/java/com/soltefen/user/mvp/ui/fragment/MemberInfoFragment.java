/*
 * Shows one member's profile: height, weight, area, marital status and other text fields, a
 * five-column grid of gift records and a list of contact channels. The user arrives through
 * setData, which may be called before or after the views exist. initData builds both adapters
 * first and then renders whatever user is held, and setData renders again only once the adapters
 * exist. showMemberInfo also decides how contacts appear: the viewer's own profile shows the list,
 * and another member's list is hidden when empty and revealed only when lockStatus is not 1.
 * Loading goes to a dialog built on first use, and messages go to toasts.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.mvp.contract.CallApplyContract;
import com.soltefen.user.mvp.presenter.MemberInfoPresenter;
import com.soltefen.user.mvp.ui.activity.GiftRecordActivity;
import com.soltefen.user.mvp.ui.adapter.GiftRecordListAdapter;
import com.soltefen.user.mvp.ui.adapter.MemberContactAdapter;

import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.ContactUsBean;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class MemberInfoFragment extends BaseFragment<MemberInfoPresenter> implements CallApplyContract.CallApplyView {
    @BindView(R2.id.ll_contact_us)
    LinearLayout llContactUs;
    @BindView(R2.id.tv_height)
    TextView tvHeight;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R2.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R2.id.tv_appointment_method)
    TextView tvAppointmentMethod;
    @BindView(R2.id.tv_appearance)
    TextView tvAppearance;
    @BindView(R2.id.tv_signature)
    TextView tvSignature;
    @BindView(R2.id.tv_gift_title)
    TextView tvGiftTitle;
    @BindView(R2.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R2.id.iv_lock_contact_us)
    ImageView ivLockContactUs;
    @BindView(R2.id.rv_contact_us)
    RecyclerView rvContactUs;

    /**
     * Profile being shown; it stays null until setData supplies one, and the click handler and
     * showMemberInfo both check for null before using it.
     */
    private UserBean user;

    private GiftRecordListAdapter giftAdapter;
    private MemberContactAdapter contactAdapter;
    private LoadingDialog loadingDialog;

    public static MemberInfoFragment newInstance() {
        return new MemberInfoFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_info, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 初始化礼物列表和联系方式列表
        initRecyclerViews();
        // Must follow initRecyclerViews, because showMemberInfo writes into giftAdapter and
        // contactAdapter, which are only created there.
        showMemberInfo();
    }

    @OnClick({R2.id.tv_more_gift, R2.id.iv_lock_contact_us})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_more_gift) {
            // With no user yet there is no id to pass, so the tap is ignored.
            if (user != null) {
                // 查看全部礼物
                GiftRecordActivity.startRecord(mContext, 1, user.getId());
            }
        }
        else if (viewId == R.id.iv_lock_contact_us) {
        }
    }

    /**
     * 初始化礼物列表和联系方式列表
     */
    private void initRecyclerViews() {
        // 礼物列表
        ArmsUtils.configRecyclerView(rvGift, new GridLayoutManager(
                mContext, 5));
        // A null list starts the grid empty; rows appear only when showMemberInfo calls
        // setNewData.
        giftAdapter = new GiftRecordListAdapter(R.layout.item_gift_grid_record, null);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rvGift.setAdapter(giftAdapter);

        // 联系渠道列表
        ArmsUtils.configRecyclerView(rvContactUs, new LinearLayoutManager(mContext));
        // Starts empty like the gift grid and is filled by showMemberInfo.
        contactAdapter = new MemberContactAdapter(null);
        rvContactUs.setAdapter(contactAdapter);
    }

    @Override
    public void showGifts(List<GiftBean> gifts) {
    }

    @Override
    public void showCallApply(int receiveId, CallApplyInfo callApplyInfo, String authParams) {
    }

    @Override
    public void showCallResult(int result) {
    }

    @Override
    public void showServiceUrl(String url) {
    }

    @Override
    public void setData(@Nullable Object data) {
        // A null argument leaves every view as it was. Before initData has run the user is only
        // kept; initData shows it.
        this.user = (UserBean) data;
        // giftAdapter is assigned only in initRecyclerViews, so a non-null value means the views
        // are bound and both adapters exist for showMemberInfo.
        if (giftAdapter != null) {
            showMemberInfo();
        }
    }

    @Override
    public void showUser(UserBean user) {
    }

    /**
     * 显示成员简介数据
     */
    private void showMemberInfo() {
        if (user != null) {
            // An empty or null value skips setText, so the view keeps its earlier text; a later
            // user without a height does not clear the height shown for the previous one.
            if (!TextUtils.isEmpty(user.getStature())) {
                tvHeight.setText(String.format("身高: %scm", user.getStature()));
            }
            if (!TextUtils.isEmpty(user.getWeight())) {
                tvWeight.setText(String.format("体重: %skg", user.getWeight()));
            }
            if (!TextUtils.isEmpty(user.getAddress())) {
                tvArea.setText(String.format("地区: %s", user.getAddress()));
            }
            // Unlike the text fields, this row is always written: 1 gives single, 2 gives married,
            // and any other value, for example 0, gives unknown.
            if (user.getMaritalStatus() == 1) {
                tvMaritalStatus.setText("情感状态: 单身");
            } else if (user.getMaritalStatus() == 2) {
                tvMaritalStatus.setText("情感状态: 已婚");
            } else {
                tvMaritalStatus.setText("情感状态: 未知");
            }
            if (!TextUtils.isEmpty(user.getConstellation())) {
                tvConstellation.setText(String.format("星座: %s", user.getConstellation()));
            }
            if (!TextUtils.isEmpty(user.getAppointmentMethod())) {
                tvAppointmentMethod.setText(String.format("约会方式: %s", user.getAppointmentMethod()));
            }
            if (!TextUtils.isEmpty(user.getAppearance())) {
                tvAppearance.setText(String.format("外貌长相: %s", user.getAppearance()));
            }
            if (!TextUtils.isEmpty(user.getSignature())) {
                tvSignature.setText(String.format("个性签名: %s", user.getSignature()));
            }

            // Read once here and used by both branches below; it may be null.
            List<ContactUsBean> contactUsBeans = user.getContactUsList();
            // Compares the shown member with the logged-in user's id, so viewing one's own profile
            // retitles the gift section and always shows the contact list.
            if (user.getId() == UserManager.getInstance().getUserId()) {
                tvGiftTitle.setText("我的礼物");
                // 查看自己
                ivLockContactUs.setVisibility(View.GONE);
                rvContactUs.setVisibility(View.VISIBLE);
                contactAdapter.setNewData(contactUsBeans);
            } else {
                // For another member, a null or empty list hides the whole contact section, lock
                // icon included.
                if (contactUsBeans == null || contactUsBeans.size() == 0) {
                    llContactUs.setVisibility(View.GONE);
                } else {
                    // Only a lockStatus other than 1 reveals the list. At 1 the lock icon and list
                    // keep their current visibility, while the data is still loaded below.
                    if (user.getLockStatus() != 1) {
                        // 未锁定时直接显示联系方式
                        ivLockContactUs.setVisibility(View.GONE);
                        rvContactUs.setVisibility(View.VISIBLE);
                    }
                    contactAdapter.setNewData(contactUsBeans);
                }
            }

            // 绑定礼物列表
            giftAdapter.setNewData(user.getGiftRecordList());
        }
    }

    /**
     * Creates the dialog on first use with the fragment's context and its title, then reuses it.
     * show is called even if the dialog is already showing.
     */
    private void toggleLoading(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }

        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showCallStatus(int status) {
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
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
