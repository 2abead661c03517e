/*
 * Lets the user compose a news post from text (its length shown against 150), a grid of images or
 * videos, an optional map location and a visibility type with an optional fee, then hands all of
 * it to the injected presenter. Media comes back through onActivityResult from the camera, the
 * gallery picker, the video cutter and other screens, and each result goes into mMediaAdapter.
 * That adapter's list is what submit later reads. Clicking the visibility label clears the fee and
 * asks the presenter for types, which arrive in showReleaseTypeDialog. On success the screen sets
 * RESULT_OK and finishes, answering the caller that started it with request code 1024.
 */
package com.soltefen.news.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.news.R;
import com.soltefen.news.R2;
import com.soltefen.news.di.component.DaggerReleaseNewsComponent;
import com.soltefen.news.mvp.contract.ReleaseNewsContract;
import com.soltefen.news.mvp.presenter.ReleaseNewsPresenter;
import com.soltefen.news.mvp.ui.adapter.NewsMediaAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonres.ui.CameraActivity;
import me.jessyan.armscomponent.commonres.ui.CutVideoActivity;
import me.jessyan.armscomponent.commonres.ui.GSYVideoViewActivity;
import me.jessyan.armscomponent.commonres.ui.SelectLocationForMapActivity;
import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;
import me.jessyan.armscomponent.commonres.view.popup.SelectPopup;
import me.jessyan.armscomponent.commonsdk.entity.LocationInfo;
import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;
import me.jessyan.armscomponent.commonsdk.utils.MediaUtils;
import me.jessyan.armscomponent.commonsdk.utils.VideoUtils;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog;
import me.jessyan.armscomponent.commonsdk.view.dialog.InputDialog;
import me.jessyan.armscomponent.commonsdk.view.dialog.PublicSelectDialog;

/**
 * View side of the release-news MVP pair; setupActivityComponent injects the presenter and the
 * media adapter before initData uses them.
 */
public class ReleaseNewsActivity extends BaseActivity<ReleaseNewsPresenter> implements ReleaseNewsContract.ReleaseNewsView {

    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R2.id.tv_content_qty)
    TextView tvContentQty;
    @BindView(R2.id.tv_address)
    TextView tvAddress;

    /**
     * Order matters: onMediaItemClick treats position 0 as the camera and position 1 as the
     * gallery picker.
     */
    private static final String[] MEDIA_OPTIONS = {"拍摄", "从相册选择"};

    /**
     * Created on the first tap of the add cell and reused for later taps.
     */
    private SelectPopup<String> mMediaPopup;

    @Inject
    NewsMediaAdapter mMediaAdapter;

    private LoadingDialog mLoadingDialog;

    private FragmentActivity mActivity;

    /**
     * 当前选择的地址
     */
    private LocationInfo mLocation;

    /**
     * Comma-separated list read once in initData from the share_data preferences under
     * sensitive_characters; submit splits it on commas.
     */
    private String mSensitiveWords;

    /**
     * Fee text typed in the paid-visibility dialog; cleared each time the visibility label is
     * clicked, so it stays null unless type 3 is chosen again and an amount is entered.
     */
    private String mFee;

    /**
     * Stays -1 until a type is chosen in the visibility dialog; the presenter then sends type 1.
     */
    private int mReleaseType = -1;

    /**
     * Uses mediaType 0, which initData treats as text only: neither the camera nor the picker is
     * launched.
     */
    public static void start(Activity activity) {
        startWithMediaType(activity, 0);

    }

    /**
     * mediaType 1 opens the camera and 2 opens the gallery picker as soon as initData runs; any
     * other value shows the empty form. The caller receives the outcome under request code 1024,
     * with RESULT_OK only when onSubmitSuccess runs.
     */
    public static void startWithMediaType(Activity activity, int mediaType) {
        Intent intent = new Intent(activity, ReleaseNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1024);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerReleaseNewsComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_release_news;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mActivity = this;

        // Read once here, so a change to the stored list is not seen until the screen is reopened.
        mSensitiveWords = SPUtils.getInstance("share_data").getString("sensitive_characters");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which falls through both branches.
            int mediaType = bundle.getInt("mediaType");
            if (mediaType == 1) {
                CameraActivity.start(mActivity);
            } else if (mediaType == 2) {
                // Same picker setup as the gallery option, but with no preselected paths because
                // the list is still empty; results return under 261.
                ImagePicker.getInstance()
                        .showImage(true)
                        .showVideo(true)
                        .setMediaSelectMode(2)
                        .setMaxCount(9)
                        .setImageLoader(new ImagePickerConfig())
                        .setImagePaths((ArrayList<String>) null)
                        .start(mActivity, 261);
            }
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString();
                // Refreshed on every edit, e.g. typing "hello" shows 5/150; the 150 is only
                // displayed, and nothing here cuts the text at that length.
                tvContentQty.setText(String.format("%d/150", name.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rvMedia.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Lets the adapter hold videos as well as images, which the click handler relies on when
        // it checks MediaUtils.isVideoType.
        mMediaAdapter.setSupportVideo(true);
        mMediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int viewType = adapter.getItemViewType(position);
                // View type 0 is the add cell; any other type holds a real media path.
                if (viewType == 0) {
                    // 隐藏键盘
                    KeyboardUtils.hideSoftInput(mActivity);
                    showMediaPopup(view);
                } else {
                    String item = (String) adapter.getItem(position);
                    if (MediaUtils.isVideoType(item)) {
                        GSYVideoViewActivity.start(mActivity, item);
                    } else {
                        // Image preview opens at the tapped position across the whole adapter
                        // list, so position must index the same list passed as data.
                        ShowImagesActivity.start(mActivity, "预览", position, adapter.getData());
                    }
                }
            }
        });
        mMediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child click is the cell's delete control; since submit reads the adapter's data,
                // a removed item is no longer sent.
                adapter.remove(position);
            }
        });
        rvMedia.setAdapter(mMediaAdapter);
    }

    @OnClick({R2.id.btn_complete, R2.id.tv_address, R2.id.tv_shuikeyikan})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_complete) {
            submit();
        } else if (id == R.id.tv_address) {
            SelectLocationForMapActivity.start(mActivity);
        } else if (id == R.id.tv_shuikeyikan) {
            // Cleared before the types load, so a fee from an earlier paid choice is not sent with
            // a different type.
            mFee = null;
            mPresenter.loadReleaseTypes();
        }
    }

    @Override
    public void showReleaseTypeDialog(List<ReleaseTypeBean> list) {
        PublicSelectDialog dialog = new PublicSelectDialog(mActivity);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setAnimStyle(BaseDialog.AnimStyles.bottomAnimStyle);
        dialog.setMargin(8);
        dialog.setTitleText("谁可以看");
        dialog.setList(list, new PublicSelectDialog.ItemCallback<ReleaseTypeBean>() {

            @Override
            public void onItemSelected(ReleaseTypeBean data) {
                // The id is stored as soon as it is picked, before any fee is entered; only id 3
                // goes on to ask for an amount.
                mReleaseType = data.getId();
                if (mReleaseType == 3) {
                    final InputDialog inputDialog = new InputDialog(mActivity);
                    inputDialog.setTitleText("请输入付费金币");
                    // Number keyboard with a decimal point, so a value such as 12.5 can be typed;
                    // the text is kept as a string and not parsed here.
                    inputDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    inputDialog.setOnConfirmListener(new BaseDialog.ViewClickListener() {
                        @Override
                        public void onViewClick(Dialog dialog, View view) {
                            // The dialog closes before the check, so an empty entry only shows a
                            // toast and leaves mFee null while mReleaseType stays 3.
                            dialog.dismiss();
                            String value = inputDialog.getInputText();
                            if (TextUtils.isEmpty(value)) {
                                ToastUtils.showShort("请输入金额");
                            } else {
                                mFee = value;
                            }
                        }
                    });
                    inputDialog.showDialog();
                }
            }

            @Override
            public String textOf(ReleaseTypeBean data) {
                return data.getName();
            }
        });
        dialog.showDialog();
    }

    private void submit() {
        String content = etContent.getText().toString();
        List<String> mediaList = mMediaAdapter.getData();
        // Rejects only when both text and media are empty; photos with no text pass, and so does
        // text with no media.
        if (TextUtils.isEmpty(content) && (mediaList == null || mediaList.size() == 0)) {
            showMessage("发布的信息不能空!");
            return;
        }
        // 判断是否存在违规
        JsonLogger.log(String.format("违规内容:%s", mSensitiveWords));
        // E.g. a stored value "foo,bar" gives two words, and content "a foo b" is blocked on
        // "foo"; the test is a plain case-sensitive substring match, with no regard to word
        // boundaries.
        String[] sensitiveWords = mSensitiveWords.split(",");
        if (!TextUtils.isEmpty(mSensitiveWords)) {
            for (String word : sensitiveWords) {
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains(word)) {
                        JsonLogger.log(String.format("用户输入:%s  符合的违规内容:%s", content, word));
                        showMessage("你输入的内容存在违规，无法提交发送");
                        return;
                    }
                }
            }
        }
        // Location is null if none was picked, and fee is null unless type 3 received an amount.
        mPresenter.submit(content, mMediaAdapter.getData(), mLocation, mReleaseType, mFee);
    }

    @Override
    public void onSubmitSuccess() {
        // Tells the activity that started this screen with request 1024 that a post was made.
        setResult(Activity.RESULT_OK);
        killMyself();
    }

    private void showMediaPopup(View view) {
        if (mMediaPopup == null) {
            mMediaPopup = new SelectPopup<String>(mActivity, Arrays.asList(MEDIA_OPTIONS),
                    (adapter, itemView, position) -> onMediaItemClick(adapter, itemView, position)) {
                @Override
                public void convertItem(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            };
        }
        // Anchored at the tapped add cell.
        mMediaPopup.showPopup(view);
    }

    private void onMediaItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            List<String> mediaList = mMediaAdapter.getData();
            // 已有媒体时按第一项的类型决定拍摄方式
            if (mediaList != null && mediaList.size() > 0) {
                // Only the first item is checked: a list starting with a video path opens
                // MODE_RECORD, one starting with an image opens MODE_CAPTURE.
                if (MediaUtils.isVideoType(mediaList.get(0))) {
                    CameraActivity.start(mActivity, CameraActivity.MODE_RECORD);
                } else {
                    CameraActivity.start(mActivity, CameraActivity.MODE_CAPTURE);
                }
            } else {
                // With nothing chosen yet, the camera starts without a forced mode.
                CameraActivity.start(mActivity);
            }
        } else if (position == 1) {
            // Up to 9 images or videos, with video length limited by setVideoMaxDuration; the
            // current list is passed in, so the picker returns the whole new selection, which
            // onActivityResult sets as a replacement rather than appending.
            ImagePicker.getInstance()
                    .showImage(true)
                    .showVideo(true)
                    .setMediaSelectMode(2)
                    .setMaxCount(9)
                    .setVideoMaxDuration(180000)
                    .setImageLoader(new ImagePickerConfig())
                    .setImagePaths((ArrayList<String>) mMediaAdapter.getData())    // 当前选择的资源列表
                    .start(mActivity, 261);
        }
    }

    private void toggleLoading(boolean isShow) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        // The title is reset to the default on every show and hide, so a title from
        // updateLoadingTitle lasts only until the next toggle.
        mLoadingDialog.setTitle(R.string.public_loading);
        if (isShow) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void updateLoadingTitle(String title) {
        // Ignored before the first showLoading, because only toggleLoading creates the dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.setTitle(title);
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
        // Cancelled results are dropped without touching the media list or location.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == CameraActivity.REQUEST_CODE) {
            // 相机拍摄
            String imagePath = data.getStringExtra("imagePath");
            String videoUrl = data.getStringExtra("videoUrl");
            // A video URL wins over an image path when the camera returns both.
            if (!TextUtils.isEmpty(videoUrl)) {
                mMediaAdapter.addMedia(videoUrl);
            } else {
                mMediaAdapter.addMedia(imagePath);
            }
        } else if (requestCode == 261) {
            // 第三方图片选择
            ArrayList<String> selectedItems = data.getStringArrayListExtra("selectItems");
            // The length check runs only when exactly one item comes back; two or more items are
            // set as they are, videos included.
            if (selectedItems != null && selectedItems.size() == 1) {
                String path = selectedItems.get(0);
                if (MediaUtils.isVideoType(path)) {
                    // 视频
                    int duration = VideoUtils.getDuration(path);
                    // E.g. a single video whose VideoUtils.getDuration value is 30 opens
                    // CutVideoActivity and returns before setMediaList, so the adapter keeps its
                    // previous list.
                    if (duration > 20) {
                        // 视频时长超过20时进入裁剪页面
                        CutVideoActivity.start(mActivity, path);
                        return;
                    }
                }
            }
            // Replaces the whole list, so items deselected in the picker disappear here too.
            mMediaAdapter.setMediaList(selectedItems);
        } else if (requestCode == 275) {
            // Branches 275 and 1 both append the path found under outputVideoPath.
            Bundle extras = data.getExtras();
            if (extras != null) {
                String outputVideoPath = extras.getString("outputVideoPath");
                mMediaAdapter.addMedia(outputVideoPath);
            }
        } else if (requestCode == 1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String outputVideoPath = extras.getString("outputVideoPath");
                mMediaAdapter.addMedia(outputVideoPath);
            }
        } else if (requestCode == 264) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The LocationInfo is stored under its class's simple name; the label shows its
                // name and submit sends the whole object.
                mLocation = (LocationInfo) extras.getSerializable(LocationInfo.class.getSimpleName());
                tvAddress.setText(mLocation.getName());
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
