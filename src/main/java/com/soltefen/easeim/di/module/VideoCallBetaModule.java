/*
 * Dagger module that maps the video call contract's model interface to VideoCallBetaModel, so any
 * injection of that interface receives that class.
 */
package com.soltefen.easeim.di.module;

import com.soltefen.easeim.mvp.contract.VideoCallBetaContract;
import com.soltefen.easeim.mvp.model.VideoCallBetaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VideoCallBetaModule {

    @Binds
    abstract VideoCallBetaContract.VideoCallBetaModel bindVideoCallBetaModel(VideoCallBetaModel model);
}
