/*
 * Contributes TravelSearchViewModel to Hilt's maps keyed by its class. One entry binds the
 * instance as a ViewModel, and the other adds a constant true flag.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TravelSearchViewModel_HiltModules {
  private TravelSearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TravelSearchViewModel.class)
    public abstract ViewModel binds(TravelSearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true unconditionally, so the entry carries meaning only through its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TravelSearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
