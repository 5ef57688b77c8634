/*
 * Registers Main2ViewModel in two Dagger map bindings under the same lazy class key. KeyModule
 * adds a true entry that marks the class as present, and BindsModule maps that key to the injected
 * Main2ViewModel, typed as ViewModel.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Main2ViewModel_HiltModules {
  private Main2ViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(Main2ViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(Main2ViewModel.class)
    public abstract ViewModel binds(Main2ViewModel viewModel);
  }
}
