/*
 * Builds FansViewModel objects for Dagger from a CommonRepository provider kept since
 * construction. Each get call draws a repository from it and passes it to the constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FansViewModel_Factory implements Factory<FansViewModel> {
  private final Provider<CommonRepository> mRepositoryProvider;

  public FansViewModel_Factory(Provider<CommonRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public FansViewModel get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static FansViewModel_Factory create(Provider<CommonRepository> mRepositoryProvider) {
    return new FansViewModel_Factory(mRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a repository.
   */
  public static FansViewModel newInstance(CommonRepository mRepository) {
    return new FansViewModel(mRepository);
  }
}
