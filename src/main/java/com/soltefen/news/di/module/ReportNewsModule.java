/*
 * Adds the report screen's image grid adapter on top of the shared news models.
 */
package com.soltefen.news.di.module;

import com.jess.arms.di.scope.ActivityScope;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;

@Module(includes = NewsModule.class)
public class ReportNewsModule {

    /**
     * Activity scope gives one adapter per component, and it starts empty.
     */
    @ActivityScope
    @Provides
    static AddMediaAdapter provideMediaAdapter() {
        return new AddMediaAdapter(new ArrayList<>());
    }
}
