package com.jess.arms.http.log;

import android.util.Log;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for MVPArms' RequestInterceptor: the framework's interceptor on its OkHttpClient.
 * It passes each request and response through the app's GlobalHttpHandler and logs the call
 * line at the configured Level.
 */
public class RequestInterceptor implements Interceptor {

    private static final String TAG = "RequestInterceptor";

    public enum Level {
        /** No log. */
        NONE,
        /** Log the request line. */
        REQUEST,
        /** Log the response line. */
        RESPONSE,
        /** Log both. */
        ALL
    }

    private final GlobalHttpHandler mHandler;
    private final Level mLevel;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, Level level) {
        mHandler = handler;
        mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        if (mLevel == Level.REQUEST || mLevel == Level.ALL) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        if (mLevel == Level.RESPONSE || mLevel == Level.ALL) {
            Log.d(TAG, "<-- " + response.code() + " " + response.request().url());
        }
        if (mHandler != null) {
            String body = response.body() == null ? null : response.peekBody(Long.MAX_VALUE).string();
            response = mHandler.onHttpResultResponse(body, chain, response);
        }
        return response;
    }
}
