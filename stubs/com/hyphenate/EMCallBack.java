package com.hyphenate;

/** Stand-in for the IM SDK's result callback (see com.hyphenate.chat.EMServer). */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
