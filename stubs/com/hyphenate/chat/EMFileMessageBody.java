package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in: a body carrying a file. The local path is where the file lies on this device; the
 * remote url is set by the stand-in server when the message is sent (the file's own file:// uri,
 * since every party lives in this process).
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;
    private String fileName;

    protected EMFileMessageBody(File file) {
        if (file != null) {
            localUrl = file.getAbsolutePath();
            fileName = file.getName();
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
