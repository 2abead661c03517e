/*
 * Edits one text property of a group, either its name or its notice. The title string resource
 * passed by startForResult picks which one. The field is prefilled from the serialized
 * ChatRoomInfo, and saving sends only the edited value to the presenter. showGroupDetail then
 * receives the updated group and returns it to the caller with RESULT_OK before finishing. The
 * request code is 1 for the name and 2 for the notice, so the caller can tell which edit came
 * back.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.DaggerEditGroupInfoComponent;
import com.soltefen.easeim.mvp.contract.GroupDetailContract;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.presenter.EditGroupInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Edits the group's name or its notice (the title says which) and hands the changed group back.
 */
public class EditGroupInfoActivity extends BaseActivity<EditGroupInfoPresenter> implements GroupDetailContract.GroupDetailView {

    @BindView(R2.id.et_content)
    EditText etContent;

    private ChatRoomInfo groupInfo;
    private boolean editName;

    /**
     * The title resource is also the mode switch. Only im_modify_group_name means name editing,
     * and any other id means notice editing. The group travels as an extra keyed by its simple
     * class name.
     */
    public static void startForResult(Activity from, @StringRes int titleRes, ChatRoomInfo groupInfo) {
        Intent intent = new Intent(from, EditGroupInfoActivity.class);
        intent.putExtra("titleRes", titleRes);
        intent.putExtra(ChatRoomInfo.class.getSimpleName(), groupInfo);
        from.startActivityForResult(intent, titleRes == R.string.im_modify_group_name ? 1 : 2);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEditGroupInfoComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_group_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing extra defaults to name mode. editName uses the same comparison as
        // startForResult, so the request code and the mode agree.
        int titleRes = getIntent().getIntExtra("titleRes", R.string.im_modify_group_name);
        setTitle(titleRes);
        editName = titleRes == R.string.im_modify_group_name;
        groupInfo = (ChatRoomInfo) getIntent().getSerializableExtra(ChatRoomInfo.class.getSimpleName());
        etContent.setText(editName ? groupInfo.getName() : groupInfo.getNotice());
    }

    @OnClick(R2.id.btn_save)
    public void onViewClicked(View view) {
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showMessage(editName ? "请输入群名称" : "请输入群公告");
            return;
        }
        // One of the two values is always null, e.g. notice mode sends (group, null, "new
        // notice").
        mPresenter.updateGroupInfo(groupInfo, editName ? text : null, editName ? null : text);
    }

    /**
     * Receives the updated group and puts it in the result under the same key startForResult used,
     * so the caller reads it back the same way.
     */
    @Override
    public void showGroupDetail(ChatRoomInfo chatRoomInfo) {
        Intent data = new Intent();
        data.putExtra(ChatRoomInfo.class.getSimpleName(), chatRoomInfo);
        setResult(RESULT_OK, data);
        killMyself();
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
