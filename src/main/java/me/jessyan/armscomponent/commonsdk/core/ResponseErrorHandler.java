/*
 * Receives network errors from the Arms error-handling chain and logs each message. Only HTTP
 * status failures reach the user, as a short toast whose text comes from getHttpErrorMessage.
 * Missing-network, timeout and parse failures are logged but show nothing.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;
import android.net.ParseException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import retrofit2.HttpException;

/**
 * ================================================
 * {@link ResponseErrorListener} 是框架返回错误的回调接口
 * ================================================
 */
public class ResponseErrorHandler implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        LogUtils.e("Catch-Error", t.getMessage());
        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            //没有网络
        } else if (t instanceof HttpException) {
            ToastUtils.showShort(getHttpErrorMessage((HttpException) t));
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException) {
            //数据解析异常
        } else if (t instanceof JsonIOException) {
            //参数解析异常
        }
    }

    /**
     * Maps the codes 500, 404, 403, 401 and 307 to fixed Chinese texts. Any other code falls back
     * to the response's reason phrase, so a 502 shows whatever message came with it.
     */
    private String getHttpErrorMessage(HttpException httpException) {
        String errorMessage;
        if (httpException.code() == 500) {
            errorMessage = "服务器发生错误";
        } else if (httpException.code() == 404) {
            errorMessage = "请求地址不存在";
        } else if (httpException.code() == 403) {
            errorMessage = "请求被服务器拒绝";
        } else if (httpException.code() == 401) {
            errorMessage = "未授权";
        } else if (httpException.code() == 307) {
            errorMessage = "请求被重定向到其他页面";
        } else {
            errorMessage = httpException.message();
        }
        return errorMessage;
    }
}
