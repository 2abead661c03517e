/*
 * Returns a new empty ArrayList of UserBean on each get by way of MemberGridsModule. Because it
 * holds no state, it exposes a single static INSTANCE through create.
 */
package com.soltefen.user.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class MemberGridsListFactory implements Factory<List<UserBean>> {
  private static final MemberGridsListFactory INSTANCE = new MemberGridsListFactory();

  @Override
  public List<UserBean> get() {
    return provideMemberGridsList();
  }

  public static MemberGridsListFactory create() {
    return INSTANCE;
  }

  public static List<UserBean> provideMemberGridsList() {
    return Preconditions.checkNotNull(MemberGridsModule.provideMemberGridsList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
