/*
 * Builds ConversationViewModel objects for Dagger from an IMRepository provider kept since
 * construction. Each get call draws a repository from it and passes it to the constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.IMRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  private final Provider<IMRepository> mRepositoryProvider;

  public ConversationViewModel_Factory(Provider<IMRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public ConversationViewModel get() {
    return newInstance(mRepositoryProvider.get());
  }

  /**
   * Makes a new factory on each call, unlike the no-argument repository factories, which share one
   * instance.
   */
  public static ConversationViewModel_Factory create(Provider<IMRepository> mRepositoryProvider) {
    return new ConversationViewModel_Factory(mRepositoryProvider);
  }

  public static ConversationViewModel newInstance(IMRepository mRepository) {
    return new ConversationViewModel(mRepository);
  }
}
