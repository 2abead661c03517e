/*
 * Dagger module for media screens. It builds a string list, an AddMediaAdapter over it, and three
 * models, none of them scoped.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;
import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

/**
 * The models of the screens that upload pictures or videos.
 */
@Module
public class MediaModule {

    @Provides
    public static List<String> provideStringList() {
        return new ArrayList<>();
    }

    @Provides
    public AddMediaAdapter provideAddMediaAdapter(List<String> stringList) {
        return new AddMediaAdapter(stringList);
    }

    @Provides
    public CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    public ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }

    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}
