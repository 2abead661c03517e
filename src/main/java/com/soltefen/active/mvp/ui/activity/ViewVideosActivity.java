/*
 * Shows, in a three-column grid, the video URLs one user sent for one activity, each cell showing
 * a frame taken from its video. initData reads the user and the activity id from the intent, wires
 * the adapter and asks ViewVideosPresenter to load. The presenter answers through showVideos and
 * drives the loading dialog and the messages. A tap hands the URL at that position to the shared
 * video player screen.
 */
package com.soltefen.active.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.active.R;
import com.soltefen.active.R2;
import com.soltefen.active.di.component.DaggerViewVideosComponent;
import com.soltefen.active.mvp.contract.ViewVideosContract;
import com.soltefen.active.mvp.presenter.ViewVideosPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.ui.GSYVideoViewActivity;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * The videos a user sent when joining an activity; a tap plays one.
 */
public class ViewVideosActivity extends BaseActivity<ViewVideosPresenter> implements ViewVideosContract.View {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built along with the activity on an empty list, so it can be attached in initData before any
     * data arrives. showVideos swaps the list later.
     */
    private final BaseQuickAdapter<String, BaseViewHolder> videoAdapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news_media, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, String url) {
                    // The cell image is a frame taken from the video at this URL, not a separate
                    // thumbnail URL.
                    ImageLoader.loadVideoFrame(mContext, url, helper.getView(R.id.imageView));
                }
            };
    private LoadingDialog loadingDialog;

    /**
     * Both extras are needed: initData reads the user's nickname and id without a null check.
     */
    public static void start(Context context, long activeId, UserBean user) {
        Intent intent = new Intent(context, ViewVideosActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerViewVideosComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_view_videos;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title is the user's nickname followed by "的视频".
        UserBean user = (UserBean) getIntent().getSerializableExtra("user");
        setTitle(user.getNickname() + "的视频");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The URL is read from the adapter at click time, so it follows the latest list that
        // showVideos set.
        videoAdapter.setOnItemClickListener((adapter, view, position) ->
                GSYVideoViewActivity.start(this, videoAdapter.getItem(position)));
        recyclerView.setAdapter(videoAdapter);
        // A missing activeId extra is read as 0.
        mPresenter.loadVideos(getIntent().getLongExtra("activeId", 0), user.getId());
    }

    @Override
    public void showVideos(List<String> videos) {
        // Replaces the whole list rather than adding to it.
        videoAdapter.setNewData(videos);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and shown again on later loads.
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
}
