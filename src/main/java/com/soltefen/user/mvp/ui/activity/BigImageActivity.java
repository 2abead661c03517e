/*
 * Shows one image full screen and closes when it is tapped. It is registered with ARouter at
 * "/user/BigImageActivity", takes the image address from the "bigImageUrl" extra, and hands it to
 * the shared ImageLoader after making the status bar transparent. The loading callbacks do
 * nothing, and messages go to a snackbar.
 */
package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerBigImageComponent;
import com.soltefen.user.mvp.contract.BigImageContract;
import com.soltefen.user.mvp.presenter.BigImagePresenter;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;

@Route(path = "/user/BigImageActivity")
public class BigImageActivity extends BaseActivity<BigImagePresenter> implements BigImageContract.BigImageView {

    @BindView(R2.id.iv_bigImage)
    ImageView mIvBigImage;

    private String imageUrl;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBigImageComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_big_image;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // The status bar is made transparent before loading so the image can show behind it.
        StatusBarUtils.setTransparent(this);

        Bundle bundleExtra = getIntent().getExtras();
        if(null != bundleExtra){
            // Without extras imageUrl stays null, and that null is still passed to
            // ImageLoader.load.
            imageUrl = bundleExtra.getString("bigImageUrl");
        }
        ImageLoader.load(this, imageUrl, mIvBigImage);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Preconditions.checkNotNull rejects a null message before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R2.id.iv_bigImage, R2.id.ll_bigImage})
    public void onViewClick(View view) {
        // The image and the layout around it both close the screen, so a tap anywhere returns to
        // the caller.
        int id = view.getId();
        if (id == R.id.iv_bigImage) {
            killMyself();
        } else if (id == R.id.ll_bigImage) {
            killMyself();
        }
    }

}
