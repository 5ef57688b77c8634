/*
 * Adapts the PostViewModel flag method to Dagger's Factory interface. create() always returns one
 * shared instance, built lazily through the holder idiom.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class PostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
