/*
 * Provides one activity-scoped SystemNoticeModel built on the repository manager. That manager
 * must come from a component dependency such as AppComponent, since this module does not supply
 * it.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.SystemNoticeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class SystemNoticeModule {

    @Provides
    @ActivityScope
    public SystemNoticeModel provideSystemNoticeModel(IRepositoryManager repositoryManager) {
        return new SystemNoticeModel(repositoryManager);
    }

}
