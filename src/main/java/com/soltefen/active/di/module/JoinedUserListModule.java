package com.soltefen.active.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.active.R;
import com.soltefen.active.mvp.ui.adapter.JoinedUsersAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

@Module(includes = ActiveModule.class)
public class JoinedUserListModule {

    /**
     * One adapter per screen: the activity shows it and the presenter fills it.
     */
    @ActivityScope
    @Provides
    static JoinedUsersAdapter provideJoinedUsersAdapter() {
        return new JoinedUsersAdapter(R.layout.item_joined_user, new ArrayList<>());
    }
}
