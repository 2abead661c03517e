/*
 * Supplies MemberListAdapter instances from MemberListModule2's static provideMemberListAdapter,
 * using the List<UserBean> that userBeanListProvider returns. Only the list provider is stored,
 * since the module method needs no module object.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class MemberListAdapterMemberFactory implements Factory<MemberListAdapter> {
  private final Provider<List<UserBean>> userBeanListProvider;

  public MemberListAdapterMemberFactory(Provider<List<UserBean>> userBeanListProvider) {
    this.userBeanListProvider = userBeanListProvider;
  }

  @Override
  public MemberListAdapter get() {
    // The list provider is asked on every call, and the adapter is handed exactly the object it
    // returns, so what list the adapter starts from depends on how that provider is scoped.
    return provideMemberListAdapter(userBeanListProvider.get());
  }

  public static MemberListAdapterMemberFactory create(
      Provider<List<UserBean>> userBeanListProvider) {
    return new MemberListAdapterMemberFactory(userBeanListProvider);
  }

  public static MemberListAdapter provideMemberListAdapter(List<UserBean> userBeanList) {
    return Preconditions.checkNotNull(MemberListModule2.provideMemberListAdapter(userBeanList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
