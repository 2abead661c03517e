/*
 * Shows one user's album as a three-column picture grid, loaded for the userId passed to start and
 * reloaded or paged through the presenter's requestPictures. When the album belongs to the
 * logged-in user, an edit menu turns on edit mode. In edit mode, taps check pictures, and the
 * delete and release-type buttons act on the checked set. Tiles of view type 0 open a
 * camera-or-picker popup, and onActivityResult passes what returns to the presenter for upload.
 * The release-type flow runs from the button through requestReleaseTypes to showReleaseTypes and
 * then updateReleaseType.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.MyAlbumComponent;
import com.soltefen.user.mvp.contract.ReleaseTypeContract;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.presenter.MyAlbumPresenter;
import com.soltefen.user.mvp.ui.adapter.AlibumEditAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.ui.CameraActivity;
import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonres.utils.PhotoUtils;
import me.jessyan.armscomponent.commonres.view.popup.SelectPopup;
import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;
import me.jessyan.armscomponent.commonsdk.utils.AssetUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog;
import me.jessyan.armscomponent.commonsdk.view.dialog.InputDialog;
import me.jessyan.armscomponent.commonsdk.view.dialog.PublicSelectDialog;

public class MyAlbumActivity extends BaseActivity<MyAlbumPresenter> implements ReleaseTypeContract.ReleaseTypeView,
        OnLoadMoreListener, OnRefreshListener {
    /**
     * Order matters: onPopupItemSelected treats index 0 as the camera and index 1 as the picker,
     * so reordering these labels swaps the actions.
     */
    private static final String[] popupItems = {"拍摄", "从相册选择"};

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //编辑模式
    @BindView(R2.id.rl_edit_header)
    RelativeLayout rlEditHeader;
    @BindView(R2.id.btn_shuikeyikan)
    Button btShuiKeYiKan;
    @BindView(R2.id.btn_delete)
    Button btnDelete;

    @Inject
    AlibumEditAdapter albumEditAdapter;

    private FragmentActivity activity;
    private LoadingDialog loadingDialog;
    /**
     * Changes what a picture tap does and what back does; change it only through setEditMode so
     * the header, adapter and buttons stay in step.
     */
    private boolean editMode;
    private SelectPopup<String> popupMenu;
    /**
     * Stays 0 when the intent has no extras; onCreateOptionsMenu compares it with the logged-in
     * user's id.
     */
    private long userId;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, MyAlbumActivity.class);
        Bundle bundle = new Bundle();
        // The "userId" key must match the one read in initData.
        bundle.putLong("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        MyAlbumComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_album;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        activity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("userId");
        }
        // Listeners and the grid adapter are set up before the first album request for userId.
        initRefreshLayout();
        initRecyclerView();
        mPresenter.loadAlbum(userId);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {

        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(activity, 3));
        albumEditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View type 0 always opens the popup, even in edit mode; any other type is a
                // picture, which is checked or previewed depending on the mode.
                if (adapter.getItemViewType(position) == 0) {
                    showPopupMenu(view);
                } else {
                    if (editMode) {
                        // Flips the checked flag, then notifyItemChanged redraws just that cell.
                        if (albumEditAdapter.isChecked(position)) {
                            albumEditAdapter.setChecked(position, false);
                        } else {
                            albumEditAdapter.setChecked(position, true);
                        }
                        albumEditAdapter.notifyItemChanged(position);
                    } else {
                        // The preview index is one less than the adapter position while the add
                        // item leads the grid (under 999 pictures), e.g. position 4 opens index 3.
                        ShowAlbumImagesActivity.launch(activity, "预览", adapter.getData().size() < 999 ? position - 1 : position, adapter.getData());
                    }
                }
            }
        });
        recyclerView.setAdapter(albumEditAdapter);
    }

    @OnClick({R2.id.tv_cancel, R2.id.btn_complete, R2.id.btn_delete, R2.id.btn_shuikeyikan})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Cancel and complete both only leave edit mode; no save step runs here.
        if (id == R.id.tv_cancel) {
            setEditMode(false);
        } else if (id == R.id.btn_complete) {
            setEditMode(false);
        } else if (id == R.id.btn_delete) {
            // The checked pictures go straight to the presenter's delete request.
            ArrayList<PictureBean> list = albumEditAdapter.getCheckedItems();
            mPresenter.deletePictures(list);
        } else if (id == R.id.btn_shuikeyikan) {
            List<PictureBean> items = albumEditAdapter.getCheckedItems();
            // At least one picture must be checked; otherwise a toast is shown and no types are
            // requested.
            if (items == null || items.size() == 0) {
                ToastUtils.showShort("请选择图片");
                return;
            }
            // The types come back through showReleaseTypes, which builds the selection dialog.
            mPresenter.requestReleaseTypes();
        }
    }

    /**
     * 选择发布类型（谁可以看）
     */
    @Override
    public void showReleaseTypes(List<ReleaseTypeBean> releaseTypes) {
        // Read once when the dialog is built; both update paths below use this same list.
        List<PictureBean> checkedItems = albumEditAdapter.getCheckedItems();
        final PublicSelectDialog dialog = new PublicSelectDialog(activity);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setAnimType(BaseDialog.AnimType.BOTTOM);
        dialog.setMargin(8);
        dialog.setTitle("谁可以看");
        dialog.setItems(releaseTypes, new PublicSelectDialog.ItemCallback<ReleaseTypeBean>() {

                    public String getReleaseTypeName(final ReleaseTypeBean releaseType) {
                        return releaseType.getName();
                    }

                    @Override
                    public String getItemName(final ReleaseTypeBean item) {
                        return getReleaseTypeName(item);
                    }

                    @Override
                    public void onItemClick(final ReleaseTypeBean releaseType) {
                        // 类型 3 需要输入付费金币
                        if (releaseType.getId() == 3) {
                            // Shown only for type 3; the field accepts digits with a decimal
                            // point, and the text is passed to the presenter as a string.
                            final InputDialog inputDialog = new InputDialog(activity);
                            inputDialog.setTitle("请输入付费金币");
                            inputDialog.getEditText().setInputType(
                                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            inputDialog.setConfirmListener(new BaseDialog.ViewClickListener() {
                                @Override
                                public void onViewClick(final Dialog dialog, final View view) {
                                    // The dialog closes before the input is checked, so an empty
                                    // entry closes it, shows a toast, and needs the type chosen
                                    // again.
                                    dialog.dismiss();
                                    final String amount = inputDialog.getInputText();
                                    if (TextUtils.isEmpty(amount)) {
                                        ToastUtils.showShort("请输入金额");
                                        return;
                                    }
                                    mPresenter.updateReleaseType(checkedItems, String.valueOf(releaseType.getId()), amount);
                                }
                            });
                            inputDialog.showDialog();
                        } else {
                            // Every type other than 3 is sent with a null amount.
                            mPresenter.updateReleaseType(checkedItems, String.valueOf(releaseType.getId()), null);
                        }
                    }
                });
        dialog.showDialog();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The header, the adapter's mode, and the delete and release-type buttons all switch
        // together with the flag.
        rlEditHeader.setVisibility(editMode ? View.VISIBLE : View.GONE);
        albumEditAdapter.setEditMode(editMode);
        btnDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        btShuiKeYiKan.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    private void showPopupMenu(View view) {
        // Built on first use and reused for later taps.
        if (popupMenu == null) {
            popupMenu = new SelectPopup<String>(activity, Arrays.asList(popupItems), this::onPopupItemSelected) {
                @Override
                public void convertItem(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            };
        }
        popupMenu.showAtBottom(view);
    }

    private void onPopupItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // The camera's result comes back under CameraActivity.REQUEST_CODE and the picker's under
        // 261, the branches in onActivityResult. Positions other than 0 and 1 do nothing.
        if (position == 0) {
            //启动相机界面
            CameraActivity.start(activity, CameraActivity.MODE_CAPTURE);
        } else if (position == 1) {
            // Images only, at most 9 per pick, with media select mode 0 and no preselected paths.
            ImagePicker.getInstance().showVideo(false)
                    .showImage(true)
                    .setMediaSelectMode(0)
                    .setMaxCount(9)
                    .setImageLoader(new ImagePickerConfig())
                    .setImagePaths(null)
                    .start(activity, 261);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu is inflated only for the owner's own album; returning true still shows the
        // menu, empty for other users.
        if (userId == UserManager.getInstance().getUserId()) {
            getMenuInflater().inflate(R.menu.menu_edit_black, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so edit mode is left first; every item, handled or not,
        // is reported as consumed.
        if (item.getItemId() == R.id.item_edit) {
            setEditMode(true);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, the first back press only leaves it, and a second press finishes the
        // activity.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // true asks for a fresh first page; onLoadMore passes false for the next page.
        mPresenter.requestPictures(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestPictures(false);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    private void showLoadingDialog(boolean flag) {
        // The dialog is created once; show is skipped when it is already visible, while dismiss is
        // called every time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (flag) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {

        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped without a toast.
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
        // Any result other than RESULT_OK is ignored before data is read.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == CameraActivity.REQUEST_CODE) {
            // The camera result carries the captured file under "imagePath", which is uploaded as
            // one picture.
            String filePath = data.getStringExtra("imagePath");
            //视频地址
            String videoPath = data.getStringExtra("videoUrl");

            mPresenter.uploadPicture(filePath);
        } else if (requestCode == 257) {
            // Request 257 resolves a Uri from the result and hands it to AssetUtils.handleUri.
            Uri uri = PhotoUtils.getUri(activity, data);
            AssetUtils.handleUri(activity, uri);
        } else if (requestCode == 261) {
            // The picker returns its chosen paths under "selectItems", which are uploaded
            // together.
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            mPresenter.uploadPictures(images);
        } else if (requestCode == 515) {
            // Request 515 only reloads the album from the first page.
            mPresenter.requestPictures(true);
        }
    }
}
