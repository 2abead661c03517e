/*
 * Supplies List<UserBean> values from UserActivityModule's static provideUserBeanList, which
 * creates a new empty ArrayList per call, and rejects a null result.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class UserBeanListFactory implements Factory<List<UserBean>> {
  /**
   * No fields to vary, so create() always returns this one instance.
   */
  private static final UserBeanListFactory INSTANCE = new UserBeanListFactory();

  @Override
  public List<UserBean> get() {
    return provideUserBeanList();
  }

  public static UserBeanListFactory create() {
    return INSTANCE;
  }

  public static List<UserBean> provideUserBeanList() {
    return Preconditions.checkNotNull(UserActivityModule.provideUserBeanList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
