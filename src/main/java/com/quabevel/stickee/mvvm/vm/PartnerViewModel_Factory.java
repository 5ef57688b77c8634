/*
 * Builds a PartnerViewModel from a TravelRepository and a CommonRepository. get() pulls both from
 * their providers at call time, create() only wraps the providers, and newInstance() builds
 * straight from repositories the caller already has.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.TravelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartnerViewModel_Factory implements Factory<PartnerViewModel> {
  private final Provider<TravelRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  public PartnerViewModel_Factory(Provider<TravelRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  /**
   * Each call constructs a new view model. Whether two calls share repositories depends only on
   * how the providers are scoped.
   */
  @Override
  public PartnerViewModel get() {
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  public static PartnerViewModel_Factory create(Provider<TravelRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new PartnerViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider);
  }

  /**
   * Arguments follow the PartnerViewModel constructor order: the travel repository first, then the
   * common one.
   */
  public static PartnerViewModel newInstance(TravelRepository mRepository,
      CommonRepository mCommonRepository) {
    return new PartnerViewModel(mRepository, mCommonRepository);
  }
}
