/*
 * Assigns Gson and Application straight into WithdrawalModel's fields, so those fields must stay
 * visible to this package.
 */
package com.soltefen.user.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class WithdrawalModelInjector {
    public static void injectGson(WithdrawalModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(WithdrawalModel instance, Application application) {
        instance.application = application;
    }
}
