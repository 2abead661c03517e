/*
 * Dagger graph for NewsListFragment at fragment scope, built from NewsListModule's bindings plus
 * what AppComponent exposes. The builder needs both the view and the AppComponent before build,
 * and inject then fills the fragment's fields.
 */
package com.soltefen.news.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.news.di.module.NewsListModule;
import com.soltefen.news.mvp.contract.NewsListContract;
import com.soltefen.news.mvp.ui.fragment.NewsListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = NewsListModule.class, dependencies = AppComponent.class)
public interface NewsListComponent {

    void inject(NewsListFragment fragment);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(NewsListContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewsListComponent build();
    }
}
