/*
 * Contributes PhoneViewModel to Hilt's maps keyed by its class: the instance bound as a ViewModel,
 * plus a constant true flag.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhoneViewModel_HiltModules {
  private PhoneViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PhoneViewModel.class)
    public abstract ViewModel binds(PhoneViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; the entry matters only through its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PhoneViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
