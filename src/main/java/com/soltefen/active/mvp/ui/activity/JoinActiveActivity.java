/*
 * Collects a phone number, a WeChat ID and at least two videos, then hands them to the presenter
 * to join the activity whose id came in the launch intent. initData reads that id, prefills the
 * phone from the stored user and wires the media grid. In the grid, the add cell opens a
 * camera-or-album popup and every other cell plays its video. Recorded or picked videos come back
 * through onActivityResult into the shared mediaAdapter, which onViewClicked later reads for
 * validation. The presenter drives showLoading and hideLoading and calls onJoinSuccess, which
 * returns RESULT_OK to the launcher.
 */
package com.soltefen.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.active.R;
import com.soltefen.active.di.component.JoinActiveComponent;
import com.soltefen.active.mvp.contract.JoinActiveContract;
import com.soltefen.active.mvp.presenter.JoinActivePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonres.ui.CameraActivity;
import me.jessyan.armscomponent.commonres.ui.GSYVideoViewActivity;
import me.jessyan.armscomponent.commonres.view.popup.SelectPopup;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class JoinActiveActivity extends BaseActivity<JoinActivePresenter> implements JoinActiveContract.View {

    /**
     * Order matters: onMediaOptionSelected maps position 0 to camera recording and position 1 to
     * the album picker.
     */
    private final static String[] mediaSourceOptions = new String[]{"拍摄", "从相册选择"};
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_wechat_number)
    EditText etWechatNumber;
    @BindView(2131493515)
    RecyclerView rvMedia;
    @Inject
    AddMediaAdapter mediaAdapter;
    private FragmentActivity hostActivity;
    private LoadingDialog loadingDialog;
    private long activeId;
    private SelectPopup<String> mediaPopup;

    /**
     * Launched for a result with request code 1281, so the caller learns through the RESULT_OK set
     * in onJoinSuccess that joining worked; the id travels under the "activeId" key that initData
     * reads.
     */
    public static void start(Activity activity, long activeId) {
        Intent intent = new Intent(activity, JoinActiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("activeId", activeId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1281);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        JoinActiveComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_join_active;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        hostActivity = this;

        Bundle bundle = getIntent().getExtras();
        // Without extras, activeId keeps its default 0 and is still sent as is to the presenter on
        // submit.
        if (bundle != null) {
            activeId = bundle.getLong("activeId");
        }

        UserBean userBean = UserManager.getInstance().getUser();
        // Prefill only: the field stays editable, and stays empty when there is no user or no
        // stored phone number.
        if (userBean != null && !TextUtils.isEmpty(userBean.getPhoneNumber())) {
            etPhoneNumber.setText(userBean.getPhoneNumber());
        }

        setupMediaList();
    }

    private void setupMediaList() {
        // Media cells are laid out three per row.
        rvMedia.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View type 0 is handled as the add-media cell; any other item is cast to a path
                // string and opened in the video player.
                if (adapter.getItemViewType(position) == 0) {
                    showMediaChoice(view);
                } else {
                    String path = (String) adapter.getItem(position);
                    GSYVideoViewActivity.start(hostActivity, path);
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click removes that item, so the adapter's list shrinks and the count
                // checked on submit drops with it.
                adapter.remove(position);
            }
        });
        rvMedia.setAdapter(mediaAdapter);
    }

    /**
     * Checks run in order: phone, then WeChat ID, then media count, and stop at the first failure
     * with a toast. An empty text field also gets focus. For example, one video gives the
     * under-two message and sends no request.
     */
    @OnClick(2131492988)
    public void onViewClicked() {
        String phoneNumber = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showMessage("手机号不能为空!");
            etPhoneNumber.requestFocus();
            return;
        }

        String wechatNumber = etWechatNumber.getText().toString();
        if (TextUtils.isEmpty(wechatNumber)) {
            showMessage("微信号不能为空!");
            etWechatNumber.requestFocus();
            return;
        }

        List<String> mediaList = mediaAdapter.getMediaList();
        if (mediaList == null || mediaList.size() < 2) {
            showMessage("视频数量不能少于2!");
            return;
        }

        // The keyboard is hidden before the request is handed to the presenter.
        KeyboardUtils.hideSoftInput(hostActivity);
        mPresenter.joinActive(activeId, phoneNumber, wechatNumber, mediaList);
    }

    private void showMediaChoice(View anchor) {
        KeyboardUtils.hideSoftInput(hostActivity);
        // The popup is built on first use and reused afterwards, keeping the same item list and
        // selection callback.
        if (mediaPopup == null) {
            mediaPopup = new SelectPopup<String>(hostActivity, Arrays.asList(mediaSourceOptions),
                    this::onMediaOptionSelected) {
                @Override
                public void convertItem(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            };
        }
        mediaPopup.show(anchor);
    }


    /**
     * Position 0 records with the camera, whose result returns under CameraActivity.REQUEST_CODE.
     * Position 1 opens the album picker limited to videos and at most 3 selections, passes the
     * current list as its starting paths and returns under request code 261.
     */
    private void onMediaOptionSelected(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            CameraActivity.start(hostActivity, CameraActivity.MODE_RECORD);
        } else if (position == 1) {
            ImagePickerConfig config = new ImagePickerConfig();
            ImagePicker.getInstance()
                    .showVideo(true)
                    .showImage(false)
                    .setMediaSelectMode(0)
                    .setMaxCount(3)
                    .setImageLoader(config)
                    .setImagePaths((ArrayList<String>) mediaAdapter.getMediaList())
                    .start(hostActivity, 261);
        }
    }

    @Override
    public void onJoinSuccess() {
        // RESULT_OK is set before finishing so the caller that used start() receives it.
        setResult(Activity.RESULT_OK);

        killMyself();
    }

    private void toggleLoading(boolean visible) {
        // The dialog is created on first use, so a hide before any show still builds it and then
        // dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(hostActivity);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (visible) {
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
        // Empty messages are dropped instead of showing a blank toast.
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
        // Cancelled or failed results leave the media list unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // A camera result appends one video path; only the "videoUrl" extra is added to the list.
        if (requestCode == CameraActivity.REQUEST_CODE) {
            String imagePath = data.getStringExtra("imagePath");
            String videoPath = data.getStringExtra("videoUrl");
            mediaAdapter.addMedia(videoPath);
        }

        // A picker result replaces the whole list with the selection instead of appending to it.
        // This is why the current list is handed to the picker when it opens.
        if (requestCode == 261) {
            ArrayList<String> pickedList = data.getStringArrayListExtra("selectItems");
            mediaAdapter.setMediaList(pickedList);
        }
    }
}
