/*
 * Builds a VoiceCallBetaModel in two steps: the repository manager is passed to its constructor,
 * then Gson and the Application are written into its fields through
 * VoiceCallBetaModel_MembersInjector. Each get() calls every provider once and returns a new
 * model; the factory keeps no instance of its own.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceCallBetaModelFactory implements Factory<VoiceCallBetaModel> {
  private final Provider<IRepositoryManager> integrationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VoiceCallBetaModelFactory(Provider<IRepositoryManager> integrationProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.integrationProvider = integrationProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VoiceCallBetaModel get() {
    return newInstance();
  }

  public static VoiceCallBetaModelFactory create(Provider<IRepositoryManager> integrationProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new VoiceCallBetaModelFactory(integrationProvider, gsonProvider, applicationProvider);
  }

  public VoiceCallBetaModel newInstance() {
    VoiceCallBetaModel result = new VoiceCallBetaModel(integrationProvider.get());
    // Field injection can only run after construction, because the injector writes into the
    // instance that already exists.
    VoiceCallBetaModel_MembersInjector.injectGson(result, gsonProvider.get());
    VoiceCallBetaModel_MembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
