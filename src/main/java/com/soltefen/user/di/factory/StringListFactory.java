/*
 * Supplies List<String> values from MediaModule's static provideStringList, with one shared
 * stateless instance returned by create() and a null check on each result.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class StringListFactory implements Factory<List<String>> {
  private static final StringListFactory INSTANCE = new StringListFactory();

  @Override
  public List<String> get() {
    return provideStringList();
  }

  public static StringListFactory create() {
    return INSTANCE;
  }

  public static List<String> provideStringList() {
    return Preconditions.checkNotNull(MediaModule.provideStringList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
