/*
 * Plugs application-wide setup into the Arms framework through ConfigModule callbacks.
 * applyOptions configures networking, JSON, image loading, error handling and caching, and the
 * inject methods add lifecycle hooks for the application, its activities and its fragments. The
 * framework calls these methods itself. Work that must run once per process sits in the
 * application onCreate hook, which registers ARouter routes, starts ARouter and the map, database
 * and user components, and installs a global RxJava error handler.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.raizlabs.android.dbflow.config.FlowManager;
import me.jessyan.armscomponent.commonsdk.db.AppDatabaseHolder;
import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;

import io.reactivex.plugins.RxJavaPlugins;
import io.rx_cache2.internal.RxCache;

import java.lang.reflect.Method;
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
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // The framework's HTTP logging is turned off, and requests go through the custom
        // RequestInterceptor that is added to OkHttp below.
        builder.printHttpLogLevel(com.jess.arms.http.log.RequestInterceptor.Level.NONE);
        // The app.base_url system property overrides the base URL; when it is absent, the built-in
        // default applies.
        builder.baseurl(System.getProperty("app.base_url", "http://app.example/app/"))
                .imageLoaderStrategy(new GlideImageLoader())
                .globalHttpHandler(new ClientConfiguration(context))
                .responseErrorListener(new ResponseErrorHandler())
                .gsonConfiguration((AppModule.GsonConfiguration) GlobalConfiguration::configureGson)
                .okhttpConfiguration(new ClientModule.OkhttpConfiguration() {

                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        // TLS, hostname checks and RequestInterceptor are set before
                        // RetrofitUrlManager adds its own URL-switching interceptor to the same
                        // builder, so RequestInterceptor runs ahead of it.
                        builder.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager());
                        builder.hostnameVerifier(SslConfig.getHostnameVerifier());
                        builder.addInterceptor(new RequestInterceptor());
                        RetrofitUrlManager.getInstance().with(builder);
                    }
                })
                .rxCacheConfiguration(GlobalConfiguration::configureRxCache);
    }

    /**
     * Gson writes null fields explicitly instead of dropping them, and it serializes maps with
     * object keys as arrays of key-value pairs rather than through each key's toString.
     */
    private static void configureGson(Context context, GsonBuilder gsonBuilder) {
        gsonBuilder
                .serializeNulls()
                .enableComplexMapKeySerialization();
    }

    /**
     * Only sets RxCache to fall back to expired data when the loader is unavailable; it builds no
     * instance itself and returns null to the framework.
     */
    private static RxCache configureRxCache(Context context, RxCache.Builder builder) {
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecycles() {

            @Override
            public void onCreate(@NonNull Application application) {
                // Routes are registered before ARouter.init, and the IMService lookup runs only
                // after init. The lookup's result is discarded, so the call only creates and
                // initializes the provider early.
                Utils.init(application);
                registerRoutes();
                ARouter.init(application);
                ARouter.getInstance().navigation(IMService.class);
                UserManager.init(application);
                SDKInitializer.initialize(application);
                // Coordinates from the Baidu map SDK are reported in BD09LL.
                SDKInitializer.setCoordType(CoordType.BD09LL);
                FlowManager.init(application);

                FlowManager.initModule(AppDatabaseHolder.class);
                registerRxErrorHandler();
            }

            @Override
            public void attachBaseContext(@NonNull Context context) {

            }

            @Override
            public void onTerminate(@NonNull Application application) {

            }
        });
    }

    /**
     * Registers the route, provider and interceptor classes that ARouter's annotation processor
     * generated, as ARouter's Gradle plugin would; the class scan of ARouter.init finds none here.
     * Classes that were not generated are skipped.
     */
    private static void registerRoutes() {
        try {
            // LogisticsCenter.register is private and static, so it is made accessible and invoked
            // with a null receiver. Any reflection failure other than a missing generated class
            // stops all remaining registration and is only logged.
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : new String[]{"arouterapi", "app"}) {
                for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                    // For module app and kind Root this builds
                    // com.alibaba.android.arouter.routes.ARouter$$Root$$app, and the forName probe
                    // lets absent classes be skipped without calling register.
                    String className = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
                    try {
                        Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    register.invoke(null, className);
                }
            }
        } catch (Exception e) {
            LogUtils.e("GlobalConfiguration", "ARouter route registration failed: " + e);
        }
    }

    private void registerRxErrorHandler() {
        // Without a handler, RxJava passes undeliverable errors to the thread's uncaught-exception
        // handler; here they are printed and logged instead.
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
