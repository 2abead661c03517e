/*
 * Creates a GiftRecordListAdapter from a List<GiftRecordBean> pulled from listProvider. It uses
 * the static GiftRecordModule method, which is why no module object is held. Each get builds a new
 * adapter with the item_gift_record layout around whatever list the provider returns at that
 * moment.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.GiftRecordListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;

public final class GiftRecordListAdapterFactory implements Factory<GiftRecordListAdapter> {
  /**
   * Whether the adapter shares its list with other consumers depends on whether this provider is
   * scoped.
   */
  private final javax.inject.Provider<List<GiftRecordBean>> listProvider;

  public GiftRecordListAdapterFactory(javax.inject.Provider<List<GiftRecordBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public GiftRecordListAdapter get() {
    return provideGiftRecordListAdapter(listProvider.get());
  }

  public static GiftRecordListAdapterFactory create(
      javax.inject.Provider<List<GiftRecordBean>> listProvider) {
    return new GiftRecordListAdapterFactory(listProvider);
  }

  public static GiftRecordListAdapter provideGiftRecordListAdapter(List<GiftRecordBean> list) {
    return Preconditions.checkNotNull(GiftRecordModule.provideGiftRecordListAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
