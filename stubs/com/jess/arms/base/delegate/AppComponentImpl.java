/*
 * Holds the Application and the merged options, and makes Gson, the OkHttpClient, the
 * Retrofit-backed repository manager, the error handler and the image loader lazily under the
 * object's lock, so each getter returns one shared instance. repositoryManager pulls in
 * okHttpClient and gson, so the app's hooks for those have run by the time it returns. AppManager
 * comes from its own singleton rather than from a field here.
 */
package com.jess.arms.base.delegate;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Replacement for the AppComponent MVPArms builds with Dagger: written by hand, it makes the
 * application-wide objects from the options the ConfigModules put into GlobalConfigModule, each
 * once, on first use.
 */
final class AppComponentImpl implements AppComponent {

    private final Application mApplication;
    private final GlobalConfigModule mConfig;

    private Gson mGson;
    private OkHttpClient mOkHttpClient;
    private IRepositoryManager mRepositoryManager;
    private RxErrorHandler mRxErrorHandler;
    private ImageLoader mImageLoader;

    AppComponentImpl(Application application, GlobalConfigModule config) {
        mApplication = application;
        mConfig = config;
    }

    @Override
    public Application application() {
        return mApplication;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    @Override
    public synchronized Gson gson() {
        if (mGson == null) {
            GsonBuilder builder = new GsonBuilder();
            if (mConfig.getGsonConfiguration() != null) {
                mConfig.getGsonConfiguration().configGson(mApplication, builder);
            }
            mGson = builder.create();
        }
        return mGson;
    }

    @Override
    public synchronized OkHttpClient okHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor(mConfig.getGlobalHttpHandler(),
                            mConfig.getPrintHttpLogLevel()));
            if (mConfig.getOkhttpConfiguration() != null) {
                mConfig.getOkhttpConfiguration().configOkhttp(mApplication, builder);
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    @Override
    public synchronized IRepositoryManager repositoryManager() {
        if (mRepositoryManager == null) {
            if (mConfig.getBaseUrl() == null) {
                throw new IllegalStateException("No base URL: a ConfigModule must call GlobalConfigModule.Builder.baseurl");
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(mConfig.getBaseUrl())
                    .client(okHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson()))
                    .build();
            // The app's RxCache hook runs with the rest of the data layer; no cache service is
            // ever obtained from it, so what it returns is not kept.
            if (mConfig.getRxCacheConfiguration() != null) {
                mConfig.getRxCacheConfiguration().configRxCache(mApplication, new RxCache.Builder());
            }
            mRepositoryManager = new RepositoryManager(retrofit);
        }
        return mRepositoryManager;
    }

    @Override
    public synchronized RxErrorHandler rxErrorHandler() {
        if (mRxErrorHandler == null) {
            mRxErrorHandler = RxErrorHandler.builder()
                    .with(mApplication)
                    .responseErrorListener(mConfig.getResponseErrorListener())
                    .build();
        }
        return mRxErrorHandler;
    }

    @Override
    public synchronized ImageLoader imageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mConfig.getImageLoaderStrategy());
        }
        return mImageLoader;
    }
}
