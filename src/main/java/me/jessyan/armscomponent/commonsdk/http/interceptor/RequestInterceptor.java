/*
 * Reads the token from the "share_data" preferences on every request, so a token saved or cleared
 * after login takes effect on the next call without rebuilding the client.
 */
package me.jessyan.armscomponent.commonsdk.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved login token with every request, as the header "token".
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPUtils.getInstance("share_data").getString("token");
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any token header already set; a missing or empty token leaves the
            // request unchanged.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
