/*
 * Creates ReportNewsPresenter instances for Dagger from eight providers given at construction. get
 * delegates to createPresenter, which asks each provider for one value per call, passes the view
 * to the constructor and then sets the remaining seven fields through ReportNewsPresenterInjector.
 * No instance is kept, so each get yields a new presenter built from freshly requested values.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.news.mvp.contract.ReportNewsContract;
import com.soltefen.news.mvp.model.NewsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ReportNewsPresenterFactory
    implements Factory<ReportNewsPresenter> {
  /**
   * Only this provider feeds the constructor; the other seven go to field injection.
   */
  private final Provider<ReportNewsContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<CommonModel> commonModelProvider;

  private final Provider<ToolModel> toolModelProvider;

  private final Provider<NewsModel> newsModelProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get is called.
   */
  public ReportNewsPresenterFactory(Provider<ReportNewsContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<CommonModel> commonModelProvider, Provider<ToolModel> toolModelProvider,
      Provider<NewsModel> newsModelProvider) {
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.commonModelProvider = commonModelProvider;
    this.toolModelProvider = toolModelProvider;
    this.newsModelProvider = newsModelProvider;
  }

  @Override
  public ReportNewsPresenter get() {
    return createPresenter();
  }

  public ReportNewsPresenter createPresenter() {
    // The presenter has only its view set until the seven injector calls finish, so its request
    // methods would find the models null if called in between.
    ReportNewsPresenter instance = new ReportNewsPresenter(viewProvider.get());
    ReportNewsPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ReportNewsPresenterInjector.injectApplication(instance, applicationProvider.get());
    ReportNewsPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ReportNewsPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    ReportNewsPresenterInjector.injectCommonModel(instance, commonModelProvider.get());
    ReportNewsPresenterInjector.injectToolModel(instance, toolModelProvider.get());
    ReportNewsPresenterInjector.injectNewsModel(instance, newsModelProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor with the same parameter order; it adds no checks or caching.
   */
  public static ReportNewsPresenterFactory create(Provider<ReportNewsContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<CommonModel> commonModelProvider, Provider<ToolModel> toolModelProvider,
      Provider<NewsModel> newsModelProvider) {
    return new ReportNewsPresenterFactory(viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonModelProvider, toolModelProvider, newsModelProvider);
  }
}
