/*
 * Exposes the KeyModule's constant true as a Factory and shares one stateless instance through a
 * nested holder class.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class UniversityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UniversityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UniversityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on its first use from create(), so INSTANCE is built once and
   * returned on every call.
   */
  private static final class InstanceHolder {
    private static final UniversityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UniversityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
