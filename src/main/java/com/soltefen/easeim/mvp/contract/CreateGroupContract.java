/*
 * Declares the group-creation view: IView plus one success callback.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;

public interface CreateGroupContract {

    interface CreateGroupView extends IView {
        /** The group was created. */
        void onGroupCreated();
    }
}
