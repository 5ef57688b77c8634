/*
 * Wraps Main2ViewModel_HiltModules.KeyModule.provide as a Dagger factory of Boolean. Calls to
 * create hand out one shared instance, and get returns that method's result, which is always true.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class Main2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static Main2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Main2ViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final Main2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Main2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
