/*
 * Sets a PublicBaseActivity's presenter field directly from outside the activity, through one
 * static helper.
 */
package me.jessyan.armscomponent.commonsdk.view;

import com.jess.arms.mvp.IPresenter;

public final class ActivityPresenterBinder<P extends IPresenter> {

    public static <P extends IPresenter> void bindPresenter(PublicBaseActivity<P> baseActivity, P presenter){
        baseActivity.presenter = presenter;
    }

}
