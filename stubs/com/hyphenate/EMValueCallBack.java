package com.hyphenate;

/** Stand-in for the IM SDK's result-with-value callback. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
