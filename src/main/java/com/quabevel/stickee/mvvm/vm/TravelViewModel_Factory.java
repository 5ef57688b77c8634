/*
 * Builds a TravelViewModel from one TravelRepository. get() asks the provider for the repository
 * on each call, and newInstance() builds from an instance already in hand.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.TravelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelViewModel_Factory implements Factory<TravelViewModel> {
  private final Provider<TravelRepository> mRepositoryProvider;

  public TravelViewModel_Factory(Provider<TravelRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Each call returns a new view model. The repository is shared across calls only if its provider
   * is scoped.
   */
  @Override
  public TravelViewModel get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static TravelViewModel_Factory create(Provider<TravelRepository> mRepositoryProvider) {
    return new TravelViewModel_Factory(mRepositoryProvider);
  }

  public static TravelViewModel newInstance(TravelRepository mRepository) {
    return new TravelViewModel(mRepository);
  }
}
