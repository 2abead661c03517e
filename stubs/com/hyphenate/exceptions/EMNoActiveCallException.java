package com.hyphenate.exceptions;

/** Stand-in: a call operation was asked for while no call is going on. */
public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String description) {
        super(800, description);
    }
}
