/*
 * Lets Dagger request the PartnerViewModel flag through the Factory interface. create() always
 * returns the same lazily built instance, and get() boxes the constant true.
 */
package com.quabevel.stickee.mvvm.vm;

import dagger.internal.Factory;

public final class PartnerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PartnerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PartnerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PartnerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PartnerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
