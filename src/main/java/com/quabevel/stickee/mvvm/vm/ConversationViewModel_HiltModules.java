/*
 * Registers ConversationViewModel in two Dagger map bindings under the same lazy class key.
 * KeyModule adds a true entry that marks the class as present, and BindsModule maps that key to
 * the injected ConversationViewModel, typed as ViewModel.
 */
package com.quabevel.stickee.mvvm.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConversationViewModel_HiltModules {
  private ConversationViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConversationViewModel.class)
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
    @LazyClassKey(ConversationViewModel.class)
    public abstract ViewModel binds(ConversationViewModel viewModel);
  }
}
