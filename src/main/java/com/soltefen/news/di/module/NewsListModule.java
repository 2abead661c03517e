package com.soltefen.news.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.news.mvp.ui.adapter.NewsListAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

@Module(includes = NewsModule.class)
public class NewsListModule {

    /**
     * One adapter per list: the fragment shows it and the presenter fills it.
     */
    @FragmentScope
    @Provides
    static NewsListAdapter provideNewsListAdapter() {
        return new NewsListAdapter(new ArrayList<>());
    }
}
