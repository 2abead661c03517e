/*
 * Supplies a new empty ArrayList of GiftRecordBean on each get via GiftRecordModule. The class
 * carries no state, so create always returns the one shared INSTANCE instead of allocating a
 * factory.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;

public final class GiftRecordListFactory implements Factory<List<GiftRecordBean>> {
  private static final GiftRecordListFactory INSTANCE = new GiftRecordListFactory();

  @Override
  public List<GiftRecordBean> get() {
    return provideGiftRecordList();
  }

  public static GiftRecordListFactory create() {
    return INSTANCE;
  }

  public static List<GiftRecordBean> provideGiftRecordList() {
    return Preconditions.checkNotNull(GiftRecordModule.provideGiftRecordList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
