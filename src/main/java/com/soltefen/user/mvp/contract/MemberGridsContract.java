package com.soltefen.user.mvp.contract;

/**
 * The member grid reports refresh, load-more and the empty state as the member list does.
 */
public interface MemberGridsContract {
    interface MemberGridsView extends MemberListContract.MemberListView {
    }
}
