package com.jess.arms.utils;

/**
 * Replacement for MVPArms' Preconditions: argument checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
