/*
 * Edits the signed-in user's profile on a detached copy and sends the whole copy to the presenter
 * when Save is pressed. initData fills each label from the copy and asks the presenter for the
 * target conditions; these arrive in showCondition and supply the appearance and
 * appointment-method choices. Height, weight and marital status are chosen from presenter lists
 * through the shared showPicker helper. Nickname and signature are edited on another screen, and
 * results on request 515 that carry those extras are copied back. The avatar comes from the image
 * picker on request 261, followed by an upload whose URL arrives in onImageUploaded.
 * onModifySuccess returns RESULT_OK to the caller and closes.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.ModifyMemberInfoComponent;
import com.soltefen.user.mvp.contract.TargetAreaContract;
import com.soltefen.user.mvp.presenter.ModifyMemberInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonres.view.OptionsPicker;
import me.jessyan.armscomponent.commonsdk.entity.AppearanceBean;
import me.jessyan.armscomponent.commonsdk.entity.AppointmentMethodBean;
import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.UserSexBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * 编辑个人资料: avatar, nickname, signature, height, weight, marital status, appearance and
 * appointment method of the signed-in user, saved together. Returns RESULT_OK (request 515) once
 * saved.
 */
public class EditMemberInfoActivity extends BaseActivity<ModifyMemberInfoPresenter> implements TargetAreaContract.TargetAreaView {
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_signature)
    TextView tvSignature;
    @BindView(R2.id.tv_height)
    TextView tvHeight;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;
    @BindView(R2.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R2.id.tv_appearance)
    TextView tvAppearance;
    @BindView(R2.id.tv_appointment_method)
    TextView tvAppointmentMethod;

    /**
     * Working copy being edited; every picker and every result writes here, and it goes to the
     * server only on Save.
     */
    private UserBean user;
    /**
     * Null until showCondition runs; the appearance and appointment-method rows do nothing while
     * it is null.
     */
    private TargetConditionsInfo conditions;
    private LoadingDialog loadingDialog;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, EditMemberInfoActivity.class), 515);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ModifyMemberInfoComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_member_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.user_edit_member_info);
        // Edited on a copy: the signed-in user changes only once the server has saved it.
        user = GsonUtils.fromJson(GsonUtils.toJson(UserManager.getInstance().getUser()), UserBean.class);
        ImageLoader.loadImage(this, user.getAvatarUrl(), ivAvatar);
        tvNickname.setText(user.getNickname());
        tvSignature.setText(user.getSignature());
        tvHeight.setText(user.getStature());
        tvWeight.setText(user.getWeight());
        // Marital status is stored as an index into the presenter's status list. A stored 2 shows
        // the third label, and picking the third entry later stores 2 again.
        tvMaritalStatus.setText(mPresenter.getMarriageStatuses().get(user.getMaritalStatus()));
        tvAppearance.setText(user.getAppearance());
        tvAppointmentMethod.setText(user.getAppointmentMethod());
        // Loads the option tables for the appearance and appointment-method pickers; the answer
        // lands in showCondition.
        mPresenter.loadTargetConditions(false);
    }

    @OnClick({R2.id.iv_avatar, R2.id.tv_nickname, R2.id.tv_signature, R2.id.tv_height, R2.id.tv_weight,
            R2.id.tv_marital_status, R2.id.tv_appearance, R2.id.tv_appointment_method, R2.id.btn_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            // Allows a single image, with the camera and without video; the chosen path comes back
            // in onActivityResult under request 261.
            ImagePicker.getInstance().showCamera(true).showImage(true).showVideo(false)
                    .setMaxCount(1)
                    .setImageLoader(new ImagePickerConfig())
                    .setImagePaths(null)
                    .start(this, 261);
        } else if (id == R.id.tv_nickname) {
            ModifyMemberInfoActivity.startWithContent(this, R.string.user_modify_nickname, user.getNickname());
        } else if (id == R.id.tv_signature) {
            ModifyMemberInfoActivity.startWithContent(this, R.string.user_modify_signature, user.getSignature());
        } else if (id == R.id.tv_height) {
            List<String> heights = mPresenter.getHeights();
            // Each lambda captures the list it was shown with, so the index the picker returns
            // maps to the same entry that was displayed.
            showPicker("身高", heights, tvHeight, position -> user.setStature(heights.get(position)));
        } else if (id == R.id.tv_weight) {
            List<String> weights = mPresenter.getWeights();
            showPicker("体重", weights, tvWeight, position -> user.setWeight(weights.get(position)));
        } else if (id == R.id.tv_marital_status) {
            showPicker("情感状态", mPresenter.getMarriageStatuses(), tvMaritalStatus, position -> user.setMaritalStatus(position));
        } else if (id == R.id.tv_appearance) {
            if (conditions != null) {
                List<AppearanceBean> appearances = new ArrayList<>();
                // Takes the appearance list of the entry whose id equals the user's sex. If
                // several entries match, the last one wins; if none match, the empty list stays.
                for (UserSexBean sexBean : conditions.getUserSexBeans()) {
                    if (sexBean.getId() == user.getSex()) {
                        appearances = sexBean.getAppearanceBeans();
                    }
                }
                List<AppearanceBean> options = appearances;
                showPicker("外貌长相", options, tvAppearance, position -> user.setAppearanceId(options.get(position).getId()));
            }
        } else if (id == R.id.tv_appointment_method) {
            if (conditions != null) {
                List<AppointmentMethodBean> options = conditions.getAppointmentMethodBeans();
                showPicker("约会方式", options, tvAppointmentMethod, position -> user.setAppointmentMethodId(options.get(position).getId()));
            }
        } else if (id == R.id.btn_save) {
            // Sends the whole copy, including every field the user left unchanged.
            mPresenter.saveUserBean(user);
        }
    }

    /**
     * Receives the index chosen in the picker, so each caller decides which field of the copy to
     * set.
     */
    private interface OnPicked {
        void onPicked(int position);
    }

    /**
     * Shared by all picker rows. The label's current text is handed to the picker along with the
     * options, and on confirm the label is updated before the callback so it matches the value
     * that is stored.
     */
    private void showPicker(String title, List<?> options, TextView textView, OnPicked onPicked) {
        new OptionsPicker(this, title, textView.getText().toString(), options, (options1, options2, options3, v) -> {
            Object option = options.get(options1);
            // Beans show their name; plain options, such as the height strings, show their own
            // text through String.valueOf.
            textView.setText(option instanceof AppearanceBean ? ((AppearanceBean) option).getName()
                    : option instanceof AppointmentMethodBean ? ((AppointmentMethodBean) option).getName() : String.valueOf(option));
            onPicked.onPicked(options1);
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped before any request code is checked.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 261) {
            ArrayList<String> images = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            // Only the first path is uploaded, which matches the picker's limit of one image.
            if (images != null && images.size() > 0) {
                mPresenter.uploadFile(images.get(0));
            }
        } else if (requestCode == 515) {
            // Either extra may be absent, and each field is updated only when its key is present,
            // so one result can change the nickname, the signature or both.
            if (data.hasExtra("nickname")) {
                user.setNickname(data.getStringExtra("nickname"));
                tvNickname.setText(user.getNickname());
            }
            if (data.hasExtra("signature")) {
                user.setSignature(data.getStringExtra("signature"));
                tvSignature.setText(user.getSignature());
            }
        }
    }

    @Override
    public void onImageUploaded(String url) {
        // The new URL changes only the copy and the preview; it reaches the server with the rest
        // of the copy on Save.
        user.setAvatarUrl(url);
        ImageLoader.loadImage(this, url, ivAvatar);
    }

    @Override
    public void showCondition(TargetConditionsInfo targetConditionsInfo) {
        conditions = targetConditionsInfo;
    }

    @Override
    public void showAreas(ArrayList<ProvinceEntity> province, ArrayList<ArrayList<String>> city, ArrayList<ArrayList<ArrayList<String>>> county) {
    }

    @Override
    public void onModifySuccess() {
        setResult(RESULT_OK);
        killMyself();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void showLoading() {
        // The dialog is built on the first show and reused; hideLoading skips the dismiss if the
        // dialog was never created.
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
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
