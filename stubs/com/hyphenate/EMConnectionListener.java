package com.hyphenate;

/** Stand-in for the IM SDK's connection listener. Error codes: see EMServer.kick. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
