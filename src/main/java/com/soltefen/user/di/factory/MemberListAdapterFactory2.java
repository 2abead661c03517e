/*
 * Supplies MemberListAdapter instances from UserActivityModule's static provideMemberListAdapter,
 * passing it the List<UserBean> drawn from userBeanListProvider. No module object is held because
 * the provider method is static.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class MemberListAdapterFactory2 implements Factory<MemberListAdapter> {
  private final Provider<List<UserBean>> userBeanListProvider;

  public MemberListAdapterFactory2(Provider<List<UserBean>> userBeanListProvider) {
    this.userBeanListProvider = userBeanListProvider;
  }

  @Override
  public MemberListAdapter get() {
    return provideMemberListAdapter(userBeanListProvider.get());
  }

  public static MemberListAdapterFactory2 create(Provider<List<UserBean>> userBeanListProvider) {
    return new MemberListAdapterFactory2(userBeanListProvider);
  }

  public static MemberListAdapter provideMemberListAdapter(List<UserBean> userBeanList) {
    // Calls a package-private static method, so this class has to stay in the same package as
    // UserActivityModule; a null adapter is rejected with a NullPointerException.
    return Preconditions.checkNotNull(UserActivityModule.provideMemberListAdapter(userBeanList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
