/*
 * Hands out a fresh empty ArrayList of UserBean on each get via MemberListModule. The factory
 * keeps no state, so create returns the shared INSTANCE.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class MemberListFactory implements Factory<List<UserBean>> {
  private static final MemberListFactory INSTANCE = new MemberListFactory();

  @Override
  public List<UserBean> get() {
    return provideMemberList();
  }

  public static MemberListFactory create() {
    return INSTANCE;
  }

  public static List<UserBean> provideMemberList() {
    return Preconditions.checkNotNull(MemberListModule.provideMemberList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
