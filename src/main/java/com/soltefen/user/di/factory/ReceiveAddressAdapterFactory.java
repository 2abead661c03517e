/*
 * Supplies ReceiveAddressAdapter instances by taking a List<ReceiveAddressBean> from its provider
 * and passing it to ReceiveAddressModule's static provideReceiveAddressAdapter. Holding only the
 * list provider, it needs no module object, and the adapter is built around whichever list
 * instance the provider hands back on that call.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.ReceiveAddressAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;

public final class ReceiveAddressAdapterFactory implements Factory<ReceiveAddressAdapter> {
  private final Provider<List<ReceiveAddressBean>> receiveAddressListProvider;

  public ReceiveAddressAdapterFactory(
      Provider<List<ReceiveAddressBean>> receiveAddressListProvider) {
    this.receiveAddressListProvider = receiveAddressListProvider;
  }

  @Override
  public ReceiveAddressAdapter get() {
    return provideReceiveAddressAdapter(receiveAddressListProvider.get());
  }

  public static ReceiveAddressAdapterFactory create(
      Provider<List<ReceiveAddressBean>> receiveAddressListProvider) {
    return new ReceiveAddressAdapterFactory(receiveAddressListProvider);
  }

  public static ReceiveAddressAdapter provideReceiveAddressAdapter(
      List<ReceiveAddressBean> receiveAddressList) {
    // Calls a package-private static method, so this class depends on sharing
    // ReceiveAddressModule's package; a null adapter is turned into a NullPointerException with
    // the fixed message.
    return Preconditions.checkNotNull(ReceiveAddressModule.provideReceiveAddressAdapter(receiveAddressList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
