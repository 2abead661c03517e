package com.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for MVPArms' GlobalHttpHandler: the app's hook around every HTTP call the
 * framework's OkHttpClient makes.
 */
public interface GlobalHttpHandler {

    /** Called with the response and its body text (null when there is no body); returns the response to pass on. */
    @NonNull
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);

    /** Called before the request goes out; returns the request to send. */
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
