/*
 * Registers PostInfoViewModel with Hilt. It binds the instance into the ViewModel map and adds a
 * constant flag under the same class key.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostInfoViewModel_HiltModules {
  private PostInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostInfoViewModel.class)
    public abstract ViewModel binds(PostInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the entry says nothing beyond the presence of its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PostInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
