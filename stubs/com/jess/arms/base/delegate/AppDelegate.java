/*
 * Reads the ConfigModules from the manifest when constructed and collects their AppLifecycles in
 * attachBaseContext. In onCreate it merges their options into the AppComponent, starts AppManager,
 * and registers the activity callbacks they add plus a registrar for their fragment callbacks,
 * before running each AppLifecycles.onCreate; onTerminate unregisters these again. Modules are
 * called in the order of the meta-data Bundle's keySet.
 */
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for MVPArms' AppDelegate: loads the ConfigModules named in the manifest
 * ({@code <meta-data android:name="<class>" android:value="ConfigModule"/>}), runs their
 * AppLifecycles, builds the AppComponent from their options and registers the activity and
 * fragment lifecycle callbacks they add.
 */
public class AppDelegate implements AppLifecycles {

    private static final String CONFIG_MODULE_VALUE = "ConfigModule";

    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private Application.ActivityLifecycleCallbacks mFragmentLifecycleRegistrar;
    private AppComponent mAppComponent;

    public AppDelegate(@NonNull Context context) {
        mModules = parseConfigModules(context);
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(base, mAppLifecycles);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
        }
        mAppComponent = new AppComponentImpl(application, builder.build());

        AppManager.getAppManager().init(application);

        for (ConfigModule module : mModules) {
            module.injectActivityLifecycle(application, mActivityLifecycles);
            module.injectFragmentLifecycle(application, mFragmentLifecycles);
        }
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        // Only the callbacks that ConfigModules add are registered here, for activities and
        // fragments alike; MVPArms also installs its own activity and fragment lifecycles that
        // drive its base classes, so in this stub BaseFragment does that work itself.
        if (!mFragmentLifecycles.isEmpty()) {
            mFragmentLifecycleRegistrar = new FragmentLifecycleRegistrar();
            application.registerActivityLifecycleCallbacks(mFragmentLifecycleRegistrar);
        }

        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        application.unregisterActivityLifecycleCallbacks(AppManager.getAppManager());
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        if (mFragmentLifecycleRegistrar != null) {
            application.unregisterActivityLifecycleCallbacks(mFragmentLifecycleRegistrar);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /** Instantiates every manifest meta-data entry whose value is "ConfigModule". */
    private static List<ConfigModule> parseConfigModules(Context context) {
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot read the manifest meta-data", e);
        }
        List<ConfigModule> modules = new ArrayList<>();
        if (metaData == null) {
            return modules;
        }
        for (String key : metaData.keySet()) {
            if (!CONFIG_MODULE_VALUE.equals(metaData.get(key))) {
                continue;
            }
            Object module;
            try {
                module = Class.forName(key).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the ConfigModule " + key, e);
            }
            if (!(module instanceof ConfigModule)) {
                throw new IllegalStateException(key + " is not a " + ConfigModule.class.getName());
            }
            modules.add((ConfigModule) module);
        }
        return modules;
    }

    /** Registers the modules' fragment callbacks on every FragmentActivity as it is created. */
    private final class FragmentLifecycleRegistrar implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    manager.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
