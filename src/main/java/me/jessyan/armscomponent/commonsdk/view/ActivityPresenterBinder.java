package me.jessyan.armscomponent.commonsdk.view;

import com.jess.arms.mvp.b_2;

public final class ActivityPresenterBinder<P extends b_2> {

    /**
     * Sets the activity's presenter field directly from outside the activity.
     */
    public static <P extends b_2> void bindPresenter(PublicBaseActivity<P> baseActivity, P presenter){
        baseActivity.presenter = presenter;
    }

}
