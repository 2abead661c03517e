/*
 * Dagger module binding a UserModel over an IRepositoryManager, an empty address list, and a
 * ReceiveAddressAdapter built on that list, each under @ActivityScope.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.ReceiveAddressAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;

@Module
public class ReceiveAddressModule {

    @ActivityScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    static List<ReceiveAddressBean> provideReceiveAddressList() {
        // Each call yields a new empty list; the scope annotation lets one component hand the same
        // list to the adapter and to other injection sites.
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static ReceiveAddressAdapter provideReceiveAddressAdapter(List<ReceiveAddressBean> receiveAddressList) {
        return new ReceiveAddressAdapter(receiveAddressList);
    }

}
