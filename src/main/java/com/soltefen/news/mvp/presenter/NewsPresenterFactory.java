/*
 * Builds NewsPresenter instances for Dagger from seven providers handed in at construction. Each
 * call to get goes through createPresenter. That method asks every provider for a value once,
 * passes the view to the presenter's constructor and then fills the remaining six fields through
 * NewsPresenterInjector. The factory keeps no created presenter, so each get returns a fresh
 * instance.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.news.mvp.contract.NewsContract;
import com.soltefen.news.mvp.model.NewsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewsPresenterFactory
    implements Factory<NewsPresenter> {
  /**
   * Supplies the view for the presenter constructor; the other six providers feed field injection
   * after it.
   */
  private final Provider<NewsContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<NewsModel> newsModelProvider;

  private final Provider<CommonModel> commonModelProvider;

  public NewsPresenterFactory(Provider<NewsContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<NewsModel> newsModelProvider,
      Provider<CommonModel> commonModelProvider) {
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.newsModelProvider = newsModelProvider;
    this.commonModelProvider = commonModelProvider;
  }

  @Override
  public NewsPresenter get() {
    return createPresenter();
  }

  public NewsPresenter createPresenter() {
    // The view goes in through the constructor and the rest by field, so the six fields stay unset
    // until the setter calls below finish, and nothing in between may rely on them.
    NewsPresenter instance = new NewsPresenter(viewProvider.get());
    NewsPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    NewsPresenterInjector.injectApplication(instance, applicationProvider.get());
    NewsPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    NewsPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    NewsPresenterInjector.injectNewsModel(instance, newsModelProvider.get());
    NewsPresenterInjector.injectCommonModel(instance, commonModelProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order; it adds no
   * checks or caching.
   */
  public static NewsPresenterFactory create(Provider<NewsContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<NewsModel> newsModelProvider,
      Provider<CommonModel> commonModelProvider) {
    return new NewsPresenterFactory(viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, newsModelProvider, commonModelProvider);
  }
}
