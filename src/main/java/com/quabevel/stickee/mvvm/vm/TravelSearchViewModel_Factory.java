/*
 * Builds a TravelSearchViewModel from a SearchRepository and a CommonRepository. get() fetches
 * both from providers per call, create() wraps the providers, and newInstance() builds from ready
 * instances.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelSearchViewModel_Factory implements Factory<TravelSearchViewModel> {
  private final Provider<SearchRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved at construction time.
   */
  public TravelSearchViewModel_Factory(Provider<SearchRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  /**
   * Each call builds a new view model, querying the search provider before the common one.
   */
  @Override
  public TravelSearchViewModel get() {
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  public static TravelSearchViewModel_Factory create(
      Provider<SearchRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new TravelSearchViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider);
  }

  /**
   * Parameter order mirrors the TravelSearchViewModel constructor.
   */
  public static TravelSearchViewModel newInstance(SearchRepository mRepository,
      CommonRepository mCommonRepository) {
    return new TravelSearchViewModel(mRepository, mCommonRepository);
  }
}
