/*
 * Dagger module that supplies a picture list, the album adapter built on it, and three models.
 * Only the adapter is scoped; everything else is built anew on each request.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.ui.adapter.AlibumEditAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

/**
 * My album: the album adapter (one per screen, shared by the activity and its presenter) and the
 * models the presenter uses.
 */
@Module
public class DataModule {

    /**
     * This binding is unscoped, so each request returns a different empty list. Only the list
     * handed to the adapter on its first creation is the one the adapter holds.
     */
    @Provides
    public List<PictureBean> providePictureBeanList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    public AlibumEditAdapter provideAlbumEditAdapter(List<PictureBean> list) {
        return new AlibumEditAdapter(list);
    }

    @Provides
    public CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    public ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }

    /**
     * The repository manager comes from AppComponent; the module itself holds no state.
     */
    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}
