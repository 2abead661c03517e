/*
 * Another empty abstract Dagger module that contributes no bindings to a component.
 */
package com.soltefen.easeim.di.module;

import dagger.Module;

@Module
public abstract class PlaceholderAbstractModuleB {
}
