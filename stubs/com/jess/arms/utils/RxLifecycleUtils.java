package com.jess.arms.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Replacement for MVPArms' RxLifecycleUtils (there is no RxLifecycle library here): binds a
 * stream to the view's Activity/Fragment lifecycle through androidx Lifecycle, so the stream ends
 * when that lifecycle is destroyed. A view that is no LifecycleOwner leaves the stream as is.
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    @NonNull
    public static <T> ObservableTransformer<T, T> bindToLifecycle(@NonNull IView view) {
        if (!(view instanceof LifecycleOwner)) {
            return upstream -> upstream;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        return upstream -> upstream.takeUntil(destroyed(lifecycle));
    }

    /** Emits once when the lifecycle is destroyed (at once if it already is). */
    private static Observable<Boolean> destroyed(final Lifecycle lifecycle) {
        return Observable.<Boolean>create(emitter -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Boolean.TRUE);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(Boolean.TRUE);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        })
                // Lifecycle observers may only be added and removed on the main thread.
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
