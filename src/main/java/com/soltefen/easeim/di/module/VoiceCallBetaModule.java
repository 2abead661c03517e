/*
 * Dagger module that maps the voice call contract's model interface to VoiceCallBetaModel, so any
 * injection of that interface receives that class.
 */
package com.soltefen.easeim.di.module;

import com.soltefen.easeim.mvp.contract.VoiceCallBetaContract;
import com.soltefen.easeim.mvp.model.VoiceCallBetaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VoiceCallBetaModule {

    @Binds
    abstract VoiceCallBetaContract.VoiceCallBetaModel bindVoiceCallBetaModel(VoiceCallBetaModel model);
}
