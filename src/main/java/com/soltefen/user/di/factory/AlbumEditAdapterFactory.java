/*
 * Supplies AlibumEditAdapter instances to Dagger by having DataModule build one from the
 * List<PictureBean> that listProvider returns. get fetches the list again on every call and passes
 * it, with the module, to the static provideAlbumEditAdapter. That static method can also be
 * called directly, without a factory object.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.ui.adapter.AlibumEditAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AlbumEditAdapterFactory implements Factory<AlibumEditAdapter> {
  private final DataModule module;

  private final javax.inject.Provider<List<PictureBean>> listProvider;

  public AlbumEditAdapterFactory(DataModule module,
      javax.inject.Provider<List<PictureBean>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public AlibumEditAdapter get() {
    return provideAlbumEditAdapter(module, listProvider.get());
  }

  public static AlbumEditAdapterFactory create(DataModule module,
      javax.inject.Provider<List<PictureBean>> listProvider) {
    return new AlbumEditAdapterFactory(module, listProvider);
  }

  public static AlibumEditAdapter provideAlbumEditAdapter(DataModule instance,
      List<PictureBean> list) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so a null adapter is never handed out.
    return Preconditions.checkNotNull(instance.provideAlbumEditAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
