/*
 * Supplies List<ReceiveAddressBean> values from ReceiveAddressModule's static provider, which
 * returns a new empty ArrayList per call, and rejects a null result.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;

public final class ReceiveAddressListFactory implements Factory<List<ReceiveAddressBean>> {
  /**
   * The factory has no state, so one shared instance serves every create() call.
   */
  private static final ReceiveAddressListFactory INSTANCE = new ReceiveAddressListFactory();

  @Override
  public List<ReceiveAddressBean> get() {
    return provideReceiveAddressList();
  }

  public static ReceiveAddressListFactory create() {
    return INSTANCE;
  }

  public static List<ReceiveAddressBean> provideReceiveAddressList() {
    return Preconditions.checkNotNull(ReceiveAddressModule.provideReceiveAddressList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
