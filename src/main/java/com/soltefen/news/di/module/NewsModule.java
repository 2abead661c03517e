/*
 * Supplies NewsModel, CommonModel and ToolModel, each wrapping the repository manager.
 * NewsListModule, ReleaseNewsModule and ReportNewsModule all include this module, so each news
 * component can inject all three.
 */
package com.soltefen.news.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.news.mvp.model.NewsModel;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

/**
 * The models the news screens use.
 */
@Module
public class NewsModule {

    /**
     * Unscoped, so each injection point gets its own model instance.
     */
    @Provides
    static NewsModel provideNewsModel(IRepositoryManager repositoryManager) {
        return new NewsModel(repositoryManager);
    }

    @Provides
    static CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    static ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }
}
