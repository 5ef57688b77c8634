/*
 * Lets Dagger obtain the TravelSearchViewModel flag through the Factory interface. A single
 * instance, built lazily by the holder class, is returned from every create() call.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class TravelSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TravelSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TravelSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TravelSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TravelSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
