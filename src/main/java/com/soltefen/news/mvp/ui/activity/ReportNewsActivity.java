/*
 * Lets the user report a news item by choosing a reason from a radio group, adding optional text
 * and up to 9 pictures. These are passed with the target news id to the injected presenter. The
 * news id comes from the intent written by start, and pictures flow through onActivityResult into
 * mMediaAdapter. onViewClicked reads the checked radio button, the text and that adapter list at
 * submit time. Loading and messages are shown for the presenter, and onSubmitSuccess closes the
 * screen.
 */
package com.soltefen.news.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.news.R;
import com.soltefen.news.R2;
import com.soltefen.news.di.component.DaggerReportNewsComponent;
import com.soltefen.news.mvp.contract.ReportNewsContract;
import com.soltefen.news.mvp.presenter.ReportNewsPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonres.picker.ImagePickerResultUtils;
import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;
import me.jessyan.armscomponent.commonsdk.utils.AssetUtils;

public class ReportNewsActivity extends BaseActivity<ReportNewsPresenter> implements ReportNewsContract.ReportNewsView {

    private static final String[] MEDIA_OPTIONS = {"拍摄", "从相册选择"};

    private FragmentActivity mActivity;

    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.rg_reasons)
    RadioGroup rgReasons;
    @BindView(R2.id.rv_picture)
    RecyclerView rvPicture;

    @Inject
    AddMediaAdapter mMediaAdapter;

    private LoadingDialog mLoadingDialog;

    /**
     * 目标新闻ID
     */
    private long mNewsId;

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets no result when the report
     * is sent.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ReportNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("newsId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerReportNewsComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_report_news;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays 0 when the intent carries no extras.
            mNewsId = bundle.getLong("newsId");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvPicture.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mMediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int viewType = adapter.getItemViewType(position);
                // The add cell opens the picker in mode 1 with images, an in-picker camera and at
                // most 9 items; the current list is passed in, so the returned list is the full
                // new selection.
                if (viewType == 0) {
                    ImagePicker.getInstance()
                            .showImage(true)
                            .showCamera(true)
                            .setMediaSelectMode(1)
                            .setMaxCount(9)
                            .setImageLoader(new ImagePickerConfig())
                            .setImagePaths((ArrayList<String>) mMediaAdapter.getData())    // 当前选择的资源列表
                            .start(mActivity, 261);
                } else {
                    // Preview opens at the tapped position over the whole adapter list.
                    ShowImagesActivity.start(mActivity, "预览", position, adapter.getData());
                }
            }
        });
        mMediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing from the adapter also drops the picture from what onViewClicked
                // submits.
                adapter.remove(position);
            }
        });
        rvPicture.setAdapter(mMediaAdapter);
    }

    @OnClick(2131492985)
    public void onViewClicked() {
        // The reason sent is the visible label of the checked RadioButton, found by its id in this
        // activity's views.
        RadioButton radioButton = findViewById(rgReasons.getCheckedRadioButtonId());
        String reason = radioButton.getText().toString();
        String content = mEtContent.getText().toString();
        // The adapter list is read at click time, so deletions made in the grid are reflected.
        mPresenter.submitReport(mNewsId, reason, content, mMediaAdapter.getData());
    }

    private void toggleLoading(boolean isShow) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
            // The title is set only when the dialog is first created and is not reset on later
            // toggles.
            mLoadingDialog.setTitle(R.string.public_loading);
        }
        if (isShow) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Code 257 returns a Uri that is turned into a file path and appended, while 261 returns
        // plain paths that replace the list.
        if (requestCode == 257) {
            // 拍摄返回
            Uri path = ImagePickerResultUtils.getResultUri(mActivity, data);
            String realFilePath = AssetUtils.getRealFilePath(mActivity, path);
            mMediaAdapter.addMedia(realFilePath);
        }
        if (requestCode == 261) {
            ArrayList<String> mImageList = data.getStringArrayListExtra("selectItems");
            mMediaAdapter.setMediaList(mImageList);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Closes without setResult, since this screen is not started for a result.
        killMyself();
    }
}
