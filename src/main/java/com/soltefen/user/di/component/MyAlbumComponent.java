/*
 * Activity-scoped component that injects MyAlbumActivity. It uses DataModule's bindings, the
 * ReleaseTypeView given to the builder, and what AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.DataModule;
import com.soltefen.user.mvp.contract.ReleaseTypeContract;
import com.soltefen.user.mvp.ui.activity.MyAlbumActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DataModule.class, dependencies = AppComponent.class)
public interface MyAlbumComponent {
    void inject(MyAlbumActivity target);

    static Builder builder() {
        return DaggerMyAlbumComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ReleaseTypeContract.ReleaseTypeView view);

        Builder appComponent(AppComponent appComponent);

        MyAlbumComponent build();
    }
}
