/*
 * Supplies List<UserBean> values from MemberListModule2's static provideUserBeanList, a new empty
 * ArrayList per call, with the usual null check.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class UserBeanListMemberFactory implements Factory<List<UserBean>> {
  /**
   * Stateless, so a single shared instance is returned from every create() call.
   */
  private static final UserBeanListMemberFactory INSTANCE = new UserBeanListMemberFactory();

  @Override
  public List<UserBean> get() {
    return provideUserBeanList();
  }

  public static UserBeanListMemberFactory create() {
    return INSTANCE;
  }

  public static List<UserBean> provideUserBeanList() {
    return Preconditions.checkNotNull(MemberListModule2.provideUserBeanList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
