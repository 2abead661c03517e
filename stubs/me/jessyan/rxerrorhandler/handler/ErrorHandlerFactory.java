package me.jessyan.rxerrorhandler.handler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Replacement for RxErrorHandler's ErrorHandlerFactory: hands an error to the app's
 * ResponseErrorListener with the application context.
 */
public class ErrorHandlerFactory {

    private final Context mContext;
    private final ResponseErrorListener mListener;

    public ErrorHandlerFactory(@NonNull Context context, @Nullable ResponseErrorListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void handleError(@NonNull Throwable throwable) {
        // Skips a null listener, which RxErrorHandler's builder would not allow.
        if (mListener != null) {
            mListener.handleResponseError(mContext, throwable);
        }
    }
}
