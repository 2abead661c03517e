/*
 * Produces the group member list via the static GroupModule.provideGroupUserList, which returns a
 * new empty ArrayList on each call. Being stateless, the factory exists as one INSTANCE that
 * create() always returns.
 */
package com.soltefen.easeim.di.module;

import com.soltefen.easeim.mvp.model.member.GroupMemberBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class GroupUserListFactory implements Factory<List<GroupMemberBean>> {
  private static final GroupUserListFactory INSTANCE = new GroupUserListFactory();

  @Override
  public List<GroupMemberBean> get() {
    return proxyProvideGroupUserList();
  }

  public static GroupUserListFactory create() {
    return INSTANCE;
  }

  public static List<GroupMemberBean> proxyProvideGroupUserList() {
    return Preconditions.checkNotNull(
        GroupModule.provideGroupUserList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
