/*
 * View contract for profile editing. It shows a MemberSetBean, a status type, a ratio per type and
 * four int bounds, exposes the Activity and finishes the edit.
 */
package com.soltefen.user.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.MemberSetBean;

public interface ProfileEditContract {
    interface ProfileEditView extends IView {

        void showProfile(MemberSetBean member);

        void showStatus(int type);

        void showRatio(int type, float ratio);

        void showBounds(int start, int middle, int end, int unused);

        Activity getActivity();

        void finishEdit();
    }
}
