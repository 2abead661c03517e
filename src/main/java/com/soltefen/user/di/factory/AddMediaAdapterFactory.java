/*
 * Supplies AddMediaAdapter instances for injection by taking a List<String> from
 * stringListProvider and passing it to MediaModule's provideAddMediaAdapter. get() forwards to the
 * static helper, which turns a null adapter into a NullPointerException carrying the fixed
 * message.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;

public final class AddMediaAdapterFactory implements Factory<AddMediaAdapter> {
  private final MediaModule module;

  private final Provider<List<String>> stringListProvider;

  public AddMediaAdapterFactory(MediaModule module, Provider<List<String>> stringListProvider) {
    this.module = module;
    this.stringListProvider = stringListProvider;
  }

  @Override
  public AddMediaAdapter get() {
    // The list provider is queried again on every call, and this factory keeps no adapter of its
    // own, so any reuse has to come from the provider or from scoping around this factory.
    return provideAddMediaAdapter(module, stringListProvider.get());
  }

  public static AddMediaAdapterFactory create(MediaModule module,
      Provider<List<String>> stringListProvider) {
    return new AddMediaAdapterFactory(module, stringListProvider);
  }

  public static AddMediaAdapter provideAddMediaAdapter(MediaModule instance,
      List<String> stringList) {
    return Preconditions.checkNotNull(instance.provideAddMediaAdapter(stringList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
