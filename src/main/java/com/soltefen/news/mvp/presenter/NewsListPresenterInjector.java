/*
 * Sets the injected fields of a NewsListPresenter from outside the class: each static method takes
 * the presenter and one dependency and assigns it to the matching field, such as the error
 * handler, the models or the list adapter. The methods are independent of one another and keep no
 * state. Each call overwrites whatever the field held before, so a caller can fill the fields in
 * any order after construction.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.news.mvp.model.NewsModel;
import com.soltefen.news.mvp.ui.adapter.NewsListAdapter;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewsListPresenterInjector {
  public static void injectErrorHandler(NewsListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(NewsListPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(NewsListPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(NewsListPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectCommonModel(NewsListPresenter instance, CommonModel commonModel) {
    instance.commonModel = commonModel;
  }

  public static void injectNewsModel(NewsListPresenter instance, NewsModel newsModel) {
    instance.newsModel = newsModel;
  }

  public static void injectAdapter(NewsListPresenter instance, NewsListAdapter adapter) {
    instance.adapter = adapter;
  }
}
