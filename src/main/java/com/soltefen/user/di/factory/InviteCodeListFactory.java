/*
 * Yields a new empty ArrayList of InviteCodeBean on each get call through InviteCodeModule. With
 * no fields to hold, one static INSTANCE serves every create call.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.model.entity.InviteCodeBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class InviteCodeListFactory implements Factory<List<InviteCodeBean>> {
  private static final InviteCodeListFactory INSTANCE = new InviteCodeListFactory();

  @Override
  public List<InviteCodeBean> get() {
    return provideInviteCodeList();
  }

  public static InviteCodeListFactory create() {
    return INSTANCE;
  }

  public static List<InviteCodeBean> provideInviteCodeList() {
    return Preconditions.checkNotNull(InviteCodeModule.provideInviteCodeList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
