package com.soltefen.user.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.AlibumListAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

/**
 * A member's album tab: one adapter per fragment, shared by the fragment and its presenter.
 */
@Module
public class AlbumModule {

    @FragmentScope
    @Provides
    public AlibumListAdapter provideAlbumListAdapter() {
        return new AlibumListAdapter(new ArrayList<>());
    }

    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}
