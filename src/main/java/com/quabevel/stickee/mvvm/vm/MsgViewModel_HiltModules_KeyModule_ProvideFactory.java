/*
 * Wraps MsgViewModel_HiltModules.KeyModule.provide as a Dagger factory of Boolean. Calls to create
 * hand out one shared instance, and get returns that method's result, which is always true.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class MsgViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static MsgViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MsgViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MsgViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MsgViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
