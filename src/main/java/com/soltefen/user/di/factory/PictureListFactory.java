/*
 * Supplies List<PictureBean> values by calling DataModule's instance method
 * providePictureBeanList; the module is stored because that method is not static, and each get()
 * calls it again.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.model.entity.PictureBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class PictureListFactory implements Factory<List<PictureBean>> {
  private final DataModule module;

  public PictureListFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public List<PictureBean> get() {
    return providePictureBeanList(module);
  }

  public static PictureListFactory create(DataModule module) {
    return new PictureListFactory(module);
  }

  public static List<PictureBean> providePictureBeanList(DataModule instance) {
    // A null list throws NullPointerException; an empty list passes the check.
    return Preconditions.checkNotNull(instance.providePictureBeanList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
