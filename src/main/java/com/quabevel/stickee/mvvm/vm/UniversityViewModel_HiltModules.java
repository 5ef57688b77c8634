/*
 * Registers UniversityViewModel with Dagger: BindsModule adds it to a ViewModel map and KeyModule
 * adds a boolean entry, with both maps keyed lazily by UniversityViewModel's class.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UniversityViewModel_HiltModules {
  private UniversityViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UniversityViewModel.class)
    public abstract ViewModel binds(UniversityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UniversityViewModel.class)
    public static boolean provide() {
      // The key's presence carries the meaning, so the value is always true.
      return true;
    }
  }
}
