package com.soltefen.active.di.module;

import com.jess.arms.di.scope.ActivityScope;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;

@Module(includes = ActiveModule.class)
public class JoinActiveModule {

    @ActivityScope
    @Provides
    static AddMediaAdapter provideMediaAdapter() {
        // Starts empty, and the activity scope gives every injection within one join screen the
        // same instance.
        return new AddMediaAdapter(new ArrayList<>());
    }
}
