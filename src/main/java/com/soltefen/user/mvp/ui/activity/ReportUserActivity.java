/*
 * Collects a report against one user: a reason chosen from a radio group, free text and a grid of
 * pictures, all handed to the presenter with the user's id. The pictures live in AddMediaAdapter.
 * Tapping an item of view type 0 opens the image picker seeded with the current list, and the
 * picker's answer on request 261 replaces that list. Tapping a child view in an item removes that
 * item. The presenter drives the loading dialog and the messages, then calls onReportSuccess,
 * which closes the screen.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerReportUserComponent;
import com.soltefen.user.mvp.contract.ReportUserContract;
import com.soltefen.user.mvp.presenter.ReportUserPresenter;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;

/**
 * 举报: a reason, a description and up to nine pictures.
 */
public class ReportUserActivity extends BaseActivity<ReportUserPresenter> implements ReportUserContract.ReportUserView {

    @BindView(R2.id.rg_reasons)
    RadioGroup rgReasons;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.rv_picture)
    RecyclerView rvPicture;

    /**
     * Id of the reported user, taken from the launch extra; it is 0 when the extra is missing.
     */
    private long userId;
    private AddMediaAdapter mediaAdapter;
    private LoadingDialog loadingDialog;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerReportUserComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_report_user;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("userId", 0);
        // The grid starts with no pictures.
        mediaAdapter = new AddMediaAdapter(null);
        rvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        rvPicture.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItemViewType(position) == 0) {
                // The current paths are passed in as the starting selection, and the returned list
                // replaces the adapter's list as a whole, so the picker's limit of
                // AddMediaAdapter.MAX_COUNT caps the grid.
                ImagePicker.getInstance()
                        .showCamera(true)
                        .showImage(true)
                        .setMaxCount(AddMediaAdapter.MAX_COUNT)
                        .setImageLoader(new ImagePickerConfig())
                        .setImagePaths(mediaAdapter.getMediaList())
                        .start(this, 261);
            }
        });
        // Removes just that picture; the list sent on submit is whatever remains.
        mediaAdapter.setOnItemChildClickListener((adapter, view, position) -> adapter.remove(position));
    }

    @OnClick(R2.id.btn_submit)
    public void onViewClicked() {
        // The reason sent is the visible text of the checked radio button.
        RadioButton reason = findViewById(rgReasons.getCheckedRadioButtonId());
        // The description is sent untrimmed, and the picture list is sent exactly as the adapter
        // holds it.
        mPresenter.startReport(userId, reason.getText().toString(), etContent.getText().toString(),
                mediaAdapter.getMediaList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid as it was.
        if (requestCode == 261 && resultCode == RESULT_OK && data != null) {
            mediaAdapter.setMediaList(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES));
        }
    }

    @Override
    public void onReportSuccess() {
        killMyself();
    }

    /**
     * Built on first use and reused, so the presenter can show and hide it any number of times.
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
