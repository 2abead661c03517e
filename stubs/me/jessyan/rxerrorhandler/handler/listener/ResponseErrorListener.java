package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Replacement for RxErrorHandler's ResponseErrorListener: the app's handler for every error that
 * reaches an ErrorHandleSubscriber.
 */
public interface ResponseErrorListener {

    void handleResponseError(@NonNull Context context, @NonNull Throwable t);
}
