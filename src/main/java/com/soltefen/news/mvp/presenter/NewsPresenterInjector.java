/*
 * Assigns injected dependencies to a NewsPresenter after it is constructed, one field per static
 * method: the error handler, application, image loader, app manager and the two models.
 * NewsPresenterFactory calls all six right after creating the presenter. The methods hold no
 * state, and each call replaces the field's previous value.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.news.mvp.model.NewsModel;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewsPresenterInjector {
  public static void injectErrorHandler(NewsPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(NewsPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(NewsPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(NewsPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectNewsModel(NewsPresenter instance, NewsModel newsModel) {
    instance.newsModel = newsModel;
  }

  public static void injectCommonModel(NewsPresenter instance, CommonModel commonModel) {
    instance.commonModel = commonModel;
  }
}
