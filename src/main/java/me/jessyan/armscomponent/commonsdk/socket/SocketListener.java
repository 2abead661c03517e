package me.jessyan.armscomponent.commonsdk.socket;

import okhttp3.Response;

import okio.ByteString;

/**
 * What {@link SocketClient2} reports about its WebSocket, on the main thread. Every method is
 * empty, so a listener overrides only what it needs.
 */
public abstract class SocketListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
