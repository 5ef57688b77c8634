/*
 * Adds PartnerViewModel to Hilt's view model maps under its class key. It contributes the instance
 * as a ViewModel and a constant true flag.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PartnerViewModel_HiltModules {
  private PartnerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PartnerViewModel.class)
    public abstract ViewModel binds(PartnerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so this entry carries no information beyond its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PartnerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
