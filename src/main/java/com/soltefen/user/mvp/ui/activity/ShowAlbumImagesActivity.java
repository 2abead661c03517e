/*
 * Shows a swipeable full-screen preview of album pictures and lets the owner delete the one on
 * screen. launch packs the title, start index and picture list into the intent. initData unpacks
 * them, builds one zoomable PhotoView per picture, and keeps currentPosition in step with the
 * pager through the page-change listener. The delete action reads currentPosition to choose the
 * picture id passed to the presenter, and setResultOk marks the result for the caller. Loading and
 * message callbacks map to a lazily created dialog and a toast.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.di.component.ShowAlbumImagesComponent;
import com.soltefen.user.mvp.contract.ShowAlbumImagesContract;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.presenter.ShowAlbumImagesPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.ViewPagerAdapter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.HackyViewPager;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import uk.co.senab.photoview.PhotoView;

/**
 * 功能：查看相册图片
 */
public class ShowAlbumImagesActivity extends BaseActivity<ShowAlbumImagesPresenter>
        implements ShowAlbumImagesContract.ShowAlbumImagesView {
    private Context context;
    private LoadingDialog loadingDialog;

    @BindView(R.id.viewpager)
    HackyViewPager viewpager;
    @BindView(R.id.pagertitle)
    TextView pagertitle;

    private String title;
    private int currentPosition;
    private List<PictureBean> pictureBeans;
    private List<View> pageViews;


    /**
     * pictureBeans must really be an ArrayList of Parcelable items, because it is cast before
     * being stored; any other List type throws ClassCastException. The screen is started for a
     * result with request code 515, so a result set here returns to the calling activity.
     */
    public static void launch(Activity activity, String title, int currentPosition, List<PictureBean> pictureBeans) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("position", currentPosition);
        bundle.putParcelableArrayList("pictureBeans", (ArrayList<? extends Parcelable>) pictureBeans);
        Intent intent = new Intent(activity, ShowAlbumImagesActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 515);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ShowAlbumImagesComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_show_images;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // Missing extras leave title null, currentPosition 0 and pictureBeans null. A missing
        // position key also reads as 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            currentPosition = bundle.getInt("position");
            pictureBeans = bundle.getParcelableArrayList("pictureBeans");
        }

        setTitle(TextUtils.isEmpty(title) ? "预览" : title);

        // With no pictures the method stops here, so no pages, adapter or listener are set up.
        if (pictureBeans == null || pictureBeans.size() <= 0) {
            return;
        }

        // Each picture gets its own PhotoView filling the page. All images start loading here, not
        // when their page is first shown.
        List<View> pageViews = new ArrayList<>();
        for (PictureBean pictureBean : pictureBeans) {
            PhotoView photoView = new PhotoView(context);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImage(context, pictureBean.getUrl(), false, photoView);
            pageViews.add(photoView);
        }

        this.pageViews = pageViews;

        // The counter is set before setCurrentItem because the listener is attached only
        // afterwards and would not report the starting page.
        updatePageTitle(currentPosition);
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentPosition);
        viewpager.addOnPageChangeListener(pageChangeListener);
        // A single picture hides the counter with INVISIBLE, which still keeps its space in the
        // layout.
        pagertitle.setVisibility(pageViews.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner of the pictures gets the delete item.
        if (pictureBeans != null && pictureBeans.size() > 0
                && pictureBeans.get(0).getUid() == UserManager.getInstance().getUserId()) {
            getMenuInflater().inflate(R.menu.menu_album_delete, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_confirm) {
            // currentPosition follows the pager, so this deletes the picture on screen. The local
            // list is not changed here.
            PictureBean pictureBean = pictureBeans.get(currentPosition);

            mPresenter.deletePicture(pictureBean.getId());

        } else if (id == android.R.id.home) {
            // The home/up item behaves the same as the back key.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    /**
     * Only onPageSelected does anything. It stores the new index for the delete action and
     * refreshes the counter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updatePageTitle(currentPosition);
        }
    };

    // 更新页面标题
    private void updatePageTitle(int position) {
        // Shows the one-based index over the total, so position 2 of 5 pictures gives 3/5.
        int size = pictureBeans.size();
        pagertitle.setText((position + 1) + "/" + size);
    }

    /**
     * Creates the dialog on first use with the current context and reuses it for every later show
     * or hide.
     */
    private void toggleLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        toggleLoadingDialog(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
