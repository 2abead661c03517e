package me.jessyan.armscomponent.commonsdk.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

/**
 * BaseActivity that also offers itself as activity and appCompatActivity (set before initView
 * and initData run).
 */
public abstract class PublicBaseActivity<P extends IPresenter> extends BaseActivity<P> {

    protected Activity activity;
    protected AppCompatActivity appCompatActivity;

    /**
     * Set only by ActivityPresenterBinder.
     */
    P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        appCompatActivity = this;
        super.onCreate(savedInstanceState);
    }
}
