/*
 * Screen where the user picks one video, previews it, can play or clear it, and submits its path
 * to the presenter for upload. A tap on the preview does one of two things. With no video chosen
 * it launches the image picker in video-only mode. Once videoPath is set, it plays the chosen
 * video instead. Long picks are handed to CutVideoActivity, and onActivityResult fills videoPath
 * from any result that carries outputVideoPath. videoPath is the shared state: the picker
 * callback, onActivityResult and the delete button write it, and the preview tap and submit read
 * it. Presenter callbacks drive a lazily created loading dialog, and a successful upload returns
 * RESULT_OK and closes the screen.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gzfns.resultlib.bean.ResultBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.VideoRenZhengComponent;
import com.soltefen.user.mvp.contract.PhoneBindContract;
import com.soltefen.user.mvp.presenter.VideoRenZhengPresenter;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.ui.CutVideoActivity;
import me.jessyan.armscomponent.commonres.ui.GSYVideoViewActivity;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonsdk.utils.ActivityResultHelper;
import me.jessyan.armscomponent.commonsdk.utils.MediaUtils;
import me.jessyan.armscomponent.commonsdk.utils.VideoUtils;
import me.jessyan.armscomponent.commonsdk.view.PublicBaseActivity;
import me.jessyan.armscomponent.commonsdk.view.PublicImageView;

/**
 * ================================================
 * 视频认证界面
 * <p>
 * ================================================
 */
public class VideoRenZhengActivity extends PublicBaseActivity<VideoRenZhengPresenter> implements PhoneBindContract.PhoneBindView {

    @BindView(R2.id.piv_video)
    PublicImageView pivVideo;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    @BindView(R2.id.iv_play_video)
    ImageView ivPlayVideo;
    /**
     * Path of the chosen video. Null or empty means none, which makes a preview tap open the
     * picker and blocks submission.
     */
    private String videoPath;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        VideoRenZhengComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_ren_zheng;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("视频认证");
    }

    @OnClick({R2.id.piv_video, R2.id.iv_delete, R2.id.ptv_ok})
    public void OnClick(View view) {
        int i = view.getId();
        if (i == R.id.piv_video) {
            // An empty path opens the picker; otherwise the same tap plays the current video.
            if (TextUtils.isEmpty(videoPath)) {
                ImagePickerConfig imagePickerConfig = new ImagePickerConfig();
                // The picker is a shared singleton, so its options are set again before every
                // launch: video only, at most 9 items and no preselected paths.
                ImagePicker.getInstance()
                        .showImage(false)
                        .showVideo(true)
                        .setMediaSelectMode(2)
                        .setMaxCount(9)
                        .setImageLoader(imagePickerConfig)
                        .setImagePaths((ArrayList<String>) null);

                Intent intent = new Intent(activity, ImagePickerActivity.class);
                ActivityResultHelper.getInstance()
                        .startForResult(appCompatActivity, intent, new ActivityResultHelper.ResultCallback() {
                            @Override
                            public void onResult(ResultBean resultBean) {
                                // A result with no data intent, no selectItems list or an empty
                                // one returns early and leaves videoPath as it was.
                                ArrayList<String> pathList = resultBean.data == null ? null : resultBean.data.getStringArrayListExtra("selectItems");
                                if (pathList == null || pathList.isEmpty()) {
                                    return;
                                }
                                // Only the first selected path is used, even if several were
                                // picked.
                                String path = pathList.get(0);

                                // Only videos longer than 20 are sent on to CutVideoActivity.
                                // Shorter videos are taken as they are; non-video picks leave
                                // videoPath unchanged.
                                if (MediaUtils.isVideoType(path)) {
                                    // The value from VideoUtils.getDuration is compared directly
                                    // with 20. For example, 25 goes to trimming, while 20 itself
                                    // is kept.
                                    int videoDuration = VideoUtils.getDuration(path);
                                    //超过20秒的视频需要先裁剪
                                    if (videoDuration > 20) {
                                        CutVideoActivity.start(activity, path);
                                    } else {
                                        // A short video is adopted at once: the preview shows its
                                        // frame and the delete and play icons appear.
                                        videoPath = path;
                                        ImageLoader.loadVideoFrame(activity, videoPath, pivVideo);
                                        ivDelete.setVisibility(View.VISIBLE);
                                        ivPlayVideo.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            } else {
                GSYVideoViewActivity.start(activity, videoPath);
            }
        } else if (i == R.id.iv_delete) {
            // Clearing sets an empty string rather than null. Both read as no video for
            // TextUtils.isEmpty, so the next preview tap opens the picker again.
            videoPath = "";
            // Restores the placeholder picture and hides the overlays, undoing the steps taken
            // when a video is chosen.
            ImageLoader.loadResource(activity, R.mipmap.ic_select_picture, pivVideo);
            ivDelete.setVisibility(View.GONE);
            ivPlayVideo.setVisibility(View.GONE);
        } else if (i == R.id.ptv_ok) {
            // Submitting is refused until a video path has been set by the picker or onActivityResult.
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.showShort("请选择视频");
            } else {
                mPresenter.uploadVideo(videoPath);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 275 with a non-null data intent is handled here; other results just
        // pass through the superclass call.
        if (requestCode == 275 && data != null) {
            Bundle extras = data.getExtras();
            if (null != extras) {
                // If outputVideoPath is absent, getString yields null and the empty-path checks
                // treat the video as not chosen.
                videoPath = extras.getString("outputVideoPath");
                ImageLoader.loadVideoFrame(activity, videoPath, pivVideo);
                ivDelete.setVisibility(View.VISIBLE);
                ivPlayVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created on first use by toggleLoading and shared with showBindResult.
     */
    LoadingDialog loadingDialog;


    private void toggleLoading(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // The title is reset on every call because showBindResult can replace it with the string
        // it receives; without this, the next spinner would keep that old text.
        loadingDialog.setTitle(R.string.public_loading);
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showBindResult(String s) {
        // Before the first showLoading there is no dialog yet, so the text is dropped.
        if (loadingDialog != null) {
            loadingDialog.setTitle(s);
        }
    }

    @Override
    public void onUploadSuccess() {
        // RESULT_OK tells the launching screen the upload finished before this one closes.
        setResult(RESULT_OK);
        killMyself();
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
        // checkNotNull throws on a null message, so the failure happens here rather than inside
        // the snackbar call.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
