/*
 * Fragment-scoped Dagger component that injects AlbumFragment. It uses AlbumModule's bindings, the
 * AlbumContract.View given to the builder, and objects exposed by AppComponent.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.user.di.module.AlbumModule;
import com.soltefen.user.mvp.contract.AlbumContract;
import com.soltefen.user.mvp.ui.fragment.AlbumFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = AlbumModule.class, dependencies = AppComponent.class)
public interface AlbumComponent {
    void inject(AlbumFragment target);

    static Builder builder() {
        // Returns the generated builder. Because of the @FragmentScope annotation, any scoped
        // binding in this graph must also be @FragmentScope, or Dagger rejects the component when
        // compiling.
        return DaggerAlbumComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AlbumContract.View view);

        Builder appComponent(AppComponent appComponent);

        AlbumComponent build();
    }
}
