/*
 * Builds OperaViewModel objects for Dagger from an AuthRepository provider kept since
 * construction. Each get call draws a repository from it and passes it to the constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperaViewModel_Factory implements Factory<OperaViewModel> {
  private final Provider<AuthRepository> mRepositoryProvider;

  public OperaViewModel_Factory(Provider<AuthRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public OperaViewModel get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static OperaViewModel_Factory create(Provider<AuthRepository> mRepositoryProvider) {
    return new OperaViewModel_Factory(mRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a repository.
   */
  public static OperaViewModel newInstance(AuthRepository mRepository) {
    return new OperaViewModel(mRepository);
  }
}
