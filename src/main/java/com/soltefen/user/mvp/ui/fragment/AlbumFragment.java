/*
 * Shows one user's album as a grid of pictures and decides, for each tapped picture, whether to
 * open the preview screen at once, ask the user to confirm a payment, or offer a view after which
 * the picture leaves the list. newInstance stores the user id in the arguments, and initData reads
 * it back, wires pull-to-refresh and load-more, builds the grid and asks the presenter for that
 * user's album. Pull-down and load-more go to the presenter, which answers through finishRefresh,
 * finishLoadMore and the loading and message callbacks. The payment and remove-after-view paths
 * give the presenter a callback that updates the grid and opens the preview.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.AlbumComponent;
import com.soltefen.user.mvp.contract.AlbumContract;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.presenter.AlbumPresenter;
import com.soltefen.user.mvp.ui.activity.ShowAlbumImagesActivity;
import com.soltefen.user.mvp.ui.adapter.AlibumListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.PublicBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog;
import me.jessyan.armscomponent.commonsdk.view.dialog.MessageDialog;

public class AlbumFragment extends BaseFragment<AlbumPresenter> implements AlbumContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Inject
    AlibumListAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Owner of the album being shown; stays 0 when the fragment has no arguments.
     */
    private long userId;

    /**
     * The "userId" key must match the one initData reads, so creating the fragment any other way
     * leaves userId at 0.
     */
    public static AlbumFragment newInstance(long userId) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills the injected adapter and mPresenter, which initData and the click handlers both
        // use.
        AlbumComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.soltefen.user.R.layout.public_fragment_list,container,false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Bundle.getLong returns 0 when the key is absent, so a missing key also leaves userId at
        // 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong("userId");
        }
        setRefreshListeners();
        initRecyclerView();
        mPresenter.loadAlbum(userId);
    }

    private void setRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        // Four columns per row.
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(mContext,4));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is expected to hold PictureBean items; any other item type
                // makes this cast throw ClassCastException.
                PictureBean bean = (PictureBean) adapter.getData().get(position);
                // the owner always sees their own pictures
                if (bean.getCanLook() != 0  && bean.getType()!= 4 || UserManager.getInstance().getUserInfo().getId() == bean.getUid()){
                    // The preview gets a one-item list that starts at index 0. The cast requires
                    // mContext to be an Activity.
                    ShowAlbumImagesActivity.launch((Activity) mContext, "预览", 0, ArrayUtils.asArrayList(bean));
                    return;
                }
                // A type 1 picture opens the preview even when canLook is 0.
                if (bean.getType() == 1){
                    ShowAlbumImagesActivity.launch((Activity) mContext, "预览", 0, ArrayUtils.asArrayList(bean));
                    return;
                }
                // A type 2 picture that fails the first check ends the tap with no action.
                if (bean.getType() == 2){
                    return;
                }
                if (bean.getType() == 3){
                    MessageDialog dialog = new MessageDialog(mContext);
                    // The %s is filled from bean.getMoney(), so the confirmation shows the price.
                    dialog.setMessage(String.format("是否支付%s观看图片?",bean.getMoney()));
                    dialog.setConfirm(new BaseDialog.ViewClickListener() {
                        @Override
                        public void onViewClick(Dialog dialog, View view) {
                            // When setPar is called on this callback, canLook becomes 1. The next
                            // tap on this picture then passes the first check above and opens the
                            // preview without the dialog.
                            mPresenter.payToView(String.valueOf(bean.getId()), new PublicBean<Object>(){
                                @Override
                                public PublicBean<Object> setPar(Object[] objects) {
                                    bean.setCanLook(1);
                                    adapter.notifyDataSetChanged();
                                    ShowAlbumImagesActivity.launch((Activity) mContext, "预览", 0, ArrayUtils.asArrayList(bean));
                                    return super.setPar(objects);
                                }
                            });
                        }
                    });
                    dialog.show();
                    return;
                }
                // Non-owners always reach this branch for type 4, whatever canLook is, because the
                // first check excludes type 4.
                if (bean.getType() == 4){
                    MessageDialog dialog = new MessageDialog(mContext);
                    dialog.setMessage("阅后及焚");
                    dialog.setConfirm(new BaseDialog.ViewClickListener() {
                        @Override
                        public void onViewClick(Dialog dialog, View view) {
                            // When setPar is called, the picture is removed from the adapter's
                            // list and the grid is redrawn before the preview opens with that same
                            // bean. It is shown this once but no longer appears in the grid.
                            mPresenter.burnAfterReading(String.valueOf(bean.getId()), new PublicBean<Object>() {
                                @Override
                                public PublicBean<Object> setPar(Object[] objects) {
                                    adapter.getData().remove(bean);
                                    adapter.notifyDataSetChanged();
                                    ShowAlbumImagesActivity.launch((Activity) mContext, "预览", 0, ArrayUtils.asArrayList(bean));
                                    return super.setPar(objects);
                                }
                            });
                        }
                    });
                    dialog.show();
                    return;
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // onRefresh passes true and onLoadMore passes false to loadPictures; that flag is the only
        // difference between them.
        mPresenter.loadPictures(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadPictures(false);
    }

    @Override
    public void finishRefresh() {
        // The null check skips the call when refreshLayout is not bound.
        if (refreshLayout!=null)
            refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout!=null)
            refreshLayout.finishLoadMore();
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    /**
     * Creates the dialog on first use and reuses it after that; calling hideLoading before any
     * showLoading still creates a dialog just to dismiss it.
     */
    private void setLoadingVisible(boolean visible){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }
        if(visible)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {

    }

}
