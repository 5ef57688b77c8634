/*
 * Lets Dagger request the PostInfoViewModel flag through the Factory interface. create() hands out
 * one instance, lazily built by the holder class.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class PostInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PostInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
