package me.jessyan.armscomponent.commonsdk.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.jess.arms.base.a.e_2;
import com.jess.arms.di.b.f;
import com.jess.arms.di.b.n;
import com.jess.arms.integration.ConfigModule;
import com.raizlabs.android.dbflow.a.g;
import com.raizlabs.android.dbflow.a.h;

import io.reactivex.plugins.RxJavaPlugins;
import io.rx_cache2.internal.RxCache;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.SslConfig;
import me.jessyan.armscomponent.commonsdk.http.interceptor.RequestInterceptor;
import me.jessyan.armscomponent.commonsdk.image.glide.GlideImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

/**
 * ================================================
 * {@link ConfigModule} 可以为 Arms 配置 的引入
 * ================================================
 */
public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, n.a_2 builder) {
        builder.a(com.jess.arms.http.a.c_2.a_2.NONE);
        builder.a("http://app.example/app/")
                .a(new GlideImageLoader())
                .a(new ClientConfiguration(context))
                .a(new ResponseErrorHandler())
                .a((com.jess.arms.di.b.a_2.a_3) GlobalConfiguration::configureGson)
                .a(new f.a_2() {

                    @Override
                    public void a(Context context, OkHttpClient.Builder builder) {
                        builder.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager());
                        builder.hostnameVerifier(SslConfig.getHostnameVerifier());
                        builder.addInterceptor(new RequestInterceptor());
                        RetrofitUrlManager.getInstance().with(builder);
                    }
                })
                .a(GlobalConfiguration::configureRxCache);
    }

    private static void configureGson(Context context, GsonBuilder gsonBuilder) {
        gsonBuilder
                .serializeNulls()
                .enableComplexMapKeySerialization();
    }

    private static RxCache configureRxCache(Context context, RxCache.Builder builder) {
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

    @Override
    public void injectAppLifecycle(Context context, List<e_2> lifecycles) {
        lifecycles.add(new e_2() {

            @Override
            public void a(@NonNull Application application) {
                Utils.init(application);
                com.alibaba.android.arouter.c.a_2.a(application);
                UserManager.init(application);
                SDKInitializer.initialize(application);
                SDKInitializer.setCoordType(CoordType.BD09LL);
                g.a(application);

                g.e(h.class);
                registerRxErrorHandler();
            }

            @Override
            public void a(@NonNull Context context) {

            }

            @Override
            public void b(@NonNull Application application) {

            }
        });
    }

    private void registerRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(e -> logRxError(e));
    }

    private static void logRxError(Throwable e) throws Exception {
        e.printStackTrace();
        LogUtils.e("MyApplication", "MyApplication setRxJavaErrorHandler " + e.getMessage());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
        fragmentLifecycles.add(new FragmentLifecycleCallbacksImpl());
    }
}
