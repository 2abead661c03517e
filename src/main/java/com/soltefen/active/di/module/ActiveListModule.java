package com.soltefen.active.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.active.mvp.ui.adapter.ActiveListAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

@Module(includes = ActiveModule.class)
public class ActiveListModule {

    /**
     * One adapter per list: the fragment shows it and the presenter fills it.
     */
    @FragmentScope
    @Provides
    static ActiveListAdapter provideActiveListAdapter() {
        return new ActiveListAdapter(new ArrayList<>());
    }
}
