/*
 * Activity-scoped component that injects ShowAlbumImagesActivity. It uses UserModule, the
 * ShowAlbumImagesView given to the builder, and whatever AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.UserModule;
import com.soltefen.user.mvp.contract.ShowAlbumImagesContract;
import com.soltefen.user.mvp.ui.activity.ShowAlbumImagesActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = UserModule.class, dependencies = AppComponent.class)
public interface ShowAlbumImagesComponent {
    void inject(ShowAlbumImagesActivity target);

    static Builder builder() {
        // Shortcut to the generated builder. Passing a null view throws NullPointerException right
        // away, and build() throws IllegalStateException if either setter was skipped.
        return DaggerShowAlbumImagesComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ShowAlbumImagesContract.ShowAlbumImagesView view);

        Builder appComponent(AppComponent appComponent);

        ShowAlbumImagesComponent build();
    }
}
