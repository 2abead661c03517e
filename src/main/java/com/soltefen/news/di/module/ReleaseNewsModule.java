package com.soltefen.news.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.news.mvp.ui.adapter.NewsMediaAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

@Module(includes = NewsModule.class)
public class ReleaseNewsModule {

    /**
     * One adapter per screen: the activity shows it and the presenter reads it.
     */
    @ActivityScope
    @Provides
    static NewsMediaAdapter provideMediaAdapter() {
        return new NewsMediaAdapter(new ArrayList<>());
    }
}
