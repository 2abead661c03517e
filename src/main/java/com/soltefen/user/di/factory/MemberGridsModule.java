/*
 * Dagger module for fragment-scoped member grid objects: a HomeModel on the repository manager, an
 * empty UserBean list, and a MemberGridsAdapter given that list.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.HomeModel;
import com.soltefen.user.mvp.ui.adapter.MemberGridsAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

@Module
public class MemberGridsModule {

    @FragmentScope
    @Provides
    public HomeModel provideHomeModel(IRepositoryManager appManager) {
        return new HomeModel(appManager);
    }

    @FragmentScope
    @Provides
    static List<UserBean> provideMemberGridsList() {
        return new ArrayList<>();
    }

    /**
     * Static, so MemberGridsAdapterFactory calls it directly. The list argument is whatever
     * List<UserBean> binding the component resolves.
     */
    @FragmentScope
    @Provides
    static MemberGridsAdapter provideMemberGridsAdapter(List<UserBean> list) {
        return new MemberGridsAdapter(list);
    }
}
