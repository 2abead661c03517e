/*
 * Presenter for the big-image screen that only holds its view; it makes no requests and keeps no
 * state.
 */
package com.soltefen.user.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.BigImageContract;

import javax.inject.Inject;

@ActivityScope
public class BigImagePresenter extends BasePresenter<IModel, BigImageContract.BigImageView> {

    @Inject
    public BigImagePresenter(BigImageContract.BigImageView view) {
        super(view);
    }
}
