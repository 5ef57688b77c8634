/*
 * Contributes PostViewModel to Hilt's class-keyed maps: the instance bound as a ViewModel, plus a
 * constant true flag.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostViewModel_HiltModules {
  private PostViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostViewModel.class)
    public abstract ViewModel binds(PostViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Fixed at true; the key alone distinguishes this entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
