package me.jessyan.rxerrorhandler.handler;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Replacement for RxErrorHandler's ErrorHandleSubscriber: an Observer whose subclasses handle
 * onNext; every error is logged and handed to the app's ResponseErrorListener.
 */
public abstract class ErrorHandleSubscriber<T> implements Observer<T> {

    private static final String TAG = "ErrorHandleSubscriber";

    private final ErrorHandlerFactory mHandlerFactory;

    public ErrorHandleSubscriber(@NonNull RxErrorHandler rxErrorHandler) {
        mHandlerFactory = rxErrorHandler.getHandlerFactory();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(@NonNull Throwable t) {
        Log.e(TAG, "Stream failed", t);
        mHandlerFactory.handleError(t);
    }
}
