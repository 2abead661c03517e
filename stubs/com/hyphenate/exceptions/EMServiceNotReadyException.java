package com.hyphenate.exceptions;

/** Stand-in: a call cannot be placed (101 bad callee, 201 not logged in, 801 busy, 802 callee offline). */
public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(int errorCode, String description) {
        super(errorCode, description);
    }
}
