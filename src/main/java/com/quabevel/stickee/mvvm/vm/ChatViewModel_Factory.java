/*
 * Builds ChatViewModel objects for Dagger from an IMRepository provider kept since construction.
 * Each get call draws a repository from it and passes it to the constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.IMRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<IMRepository> mRepositoryProvider;

  public ChatViewModel_Factory(Provider<IMRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<IMRepository> mRepositoryProvider) {
    return new ChatViewModel_Factory(mRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a repository.
   */
  public static ChatViewModel newInstance(IMRepository mRepository) {
    return new ChatViewModel(mRepository);
  }
}
