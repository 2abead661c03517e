/*
 * Dagger module for fragment-scoped gift record objects: a UserModel over the repository manager,
 * an empty mutable record list, and an adapter bound to that list with the item_gift_record
 * layout.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.GiftRecordListAdapter;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;

@dagger.Module
public class GiftRecordModule {

    /**
     * Non-static, so factories using it must keep a module instance; the list and adapter methods
     * below are static and need none.
     */
    @FragmentScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager appManager) {
        return new UserModel(appManager);
    }

    @FragmentScope
    @Provides
    static List<GiftRecordBean> provideGiftRecordList() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static GiftRecordListAdapter provideGiftRecordListAdapter(List<GiftRecordBean> list) {
        return new GiftRecordListAdapter(R.layout.item_gift_record, list);
    }
}
