/*
 * Registers OperaViewModel with Hilt as two map entries keyed by its class: one exposes the
 * injected instance as a ViewModel, and the other adds a constant flag under the same key.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OperaViewModel_HiltModules {
  private OperaViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body: Dagger maps whatever OperaViewModel it can build to the ViewModel type under
     * this class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OperaViewModel.class)
    public abstract ViewModel binds(OperaViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OperaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
