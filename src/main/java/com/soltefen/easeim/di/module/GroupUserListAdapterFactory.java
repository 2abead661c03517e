/*
 * Builds a GroupUserListAdapter by passing the member list from its provider to the static
 * GroupModule.provideGroupUserListAdapter, which constructs the adapter on that list. This factory
 * just forwards whatever object it receives, so sharing the list with other injectees requires the
 * scoped provider. The proxy rejects null results with a NullPointerException.
 */
package com.soltefen.easeim.di.module;

import com.soltefen.easeim.mvp.model.member.GroupMemberBean;
import com.soltefen.easeim.mvp.ui.adapter.GroupUserListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class GroupUserListAdapterFactory implements Factory<GroupUserListAdapter> {
  private final Provider<List<GroupMemberBean>> listProvider;

  public GroupUserListAdapterFactory(Provider<List<GroupMemberBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public GroupUserListAdapter get() {
    return proxyProvideGroupUserListAdapter(listProvider.get());
  }

  public static GroupUserListAdapterFactory create(Provider<List<GroupMemberBean>> listProvider) {
    return new GroupUserListAdapterFactory(listProvider);
  }

  public static GroupUserListAdapter proxyProvideGroupUserListAdapter(
      List<GroupMemberBean> list) {
    return Preconditions.checkNotNull(
        GroupModule.provideGroupUserListAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
