/*
 * Exposes KeyModule.provide as a Dagger factory for the OperaViewModel flag entry; every create()
 * call shares one instance, which the holder class builds lazily on first use.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class OperaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OperaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OperaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OperaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
