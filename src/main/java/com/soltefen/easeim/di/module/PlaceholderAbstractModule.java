/*
 * Declares an empty abstract Dagger module; installing it adds no bindings.
 */
package com.soltefen.easeim.di.module;

import dagger.Module;

@Module
public abstract class PlaceholderAbstractModule {
}
