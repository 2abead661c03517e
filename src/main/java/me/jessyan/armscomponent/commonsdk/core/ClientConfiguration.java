package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;

import com.jess.arms.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Per-request hook of the HTTP stack. Requests and answers pass through unchanged; the token is
 * added by RequestInterceptor.
 */
public class ClientConfiguration implements GlobalHttpHandler {

    private final Context context;

    public ClientConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }
}
