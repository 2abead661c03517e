/*
 * Static setters that write Gson and the Application directly into a VoiceCallBetaModel's fields;
 * VoiceCallBetaModelFactory calls both right after constructing the model.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

// Field injection for VoiceCallBetaModel
public final class VoiceCallBetaModel_MembersInjector {
    public static void injectGson(VoiceCallBetaModel model, Gson gson) {
        model.gson = gson;
    }

    public static void injectApplication(VoiceCallBetaModel model, Application application) {
        model.application = application;
    }
}
