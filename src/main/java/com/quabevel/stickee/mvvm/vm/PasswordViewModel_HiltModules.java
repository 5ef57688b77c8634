/*
 * Registers PasswordViewModel with Hilt through two map contributions sharing its class key: the
 * instance bound as a ViewModel, and a constant flag.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PasswordViewModel_HiltModules {
  private PasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PasswordViewModel.class)
    public abstract ViewModel binds(PasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value is fixed at true, so only the presence of this key in the map varies
     * between view models.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PasswordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
