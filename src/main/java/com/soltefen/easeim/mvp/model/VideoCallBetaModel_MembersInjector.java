/*
 * Static helpers that write VideoCallBetaModel's package-private gson and application fields; the
 * factory calls both right after constructing the model.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class VideoCallBetaModel_MembersInjector {

    public VideoCallBetaModel_MembersInjector(){
    }

    public static void injectGson(VideoCallBetaModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(VideoCallBetaModel instance, Application application) {
        instance.application = application;
    }
}
