/*
 * Registers TravelViewModel with Dagger: BindsModule adds it to a ViewModel map and KeyModule adds
 * a boolean entry, with both maps keyed lazily by TravelViewModel's class.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TravelViewModel_HiltModules {
  private TravelViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TravelViewModel.class)
    public abstract ViewModel binds(TravelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TravelViewModel.class)
    public static boolean provide() {
      // Only the presence of this key matters, so the value is always true.
      return true;
    }
  }
}
