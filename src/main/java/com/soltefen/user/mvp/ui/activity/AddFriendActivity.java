/*
 * Shows the member passed in by start (avatar, nickname and current remark name) and sends a
 * friend request through the presenter. The UserBean travels as a Serializable extra keyed by its
 * class's simple name, and initData reads it back under the same key before any view is filled.
 * The send button writes the edited remark onto that same bean and passes it, with the trimmed
 * greeting, to the presenter. The presenter reports back through showLoading, hideLoading,
 * showMessage and onAddSuccess, and success closes the screen.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerAddFriendComponent;
import com.soltefen.user.mvp.contract.AddFriendContract;
import com.soltefen.user.mvp.presenter.AddFriendPresenter;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * 添加好友: a request with a greeting, and optionally a remark name for the new friend.
 */
public class AddFriendActivity extends BaseActivity<AddFriendPresenter> implements AddFriendContract.AddFriendView {

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.et_reason)
    EditText etReason;
    @BindView(R2.id.et_remark)
    EditText etRemark;

    private UserBean user;
    private LoadingDialog loadingDialog;

    /**
     * The extra key must match the one initData reads, and the user must not be null, because
     * initData dereferences it at once.
     */
    public static void start(Context context, UserBean user) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra(UserBean.class.getSimpleName(), user);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddFriendComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        user = (UserBean) getIntent().getSerializableExtra(UserBean.class.getSimpleName());
        ImageLoader.loadAvatar(this, user.getAvatarUrl(), ivAvatar);
        tvNickname.setText(user.getNickname());
        etRemark.setText(user.getRemarkName());
    }

    @OnClick(R2.id.btn_send)
    public void onViewClicked() {
        // The remark is set on the bean itself, so the presenter receives it inside the user
        // rather than as a separate argument; an emptied field sends an empty remark.
        user.setRemarkName(etRemark.getText().toString().trim());
        mPresenter.addFriend(user, etReason.getText().toString().trim());
    }

    @Override
    public void onAddSuccess() {
        killMyself();
    }

    /**
     * Creates the dialog on first use and reuses it afterwards, so calling hideLoading before any
     * showLoading still builds a dialog and then dismisses it.
     */
    private void toggleLoading(boolean isShown) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isShown) {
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
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
