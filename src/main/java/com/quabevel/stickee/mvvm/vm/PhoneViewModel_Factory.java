/*
 * Builds a PhoneViewModel from an AuthRepository and a CommonRepository. get() resolves both
 * providers on each call, create() wraps them, and newInstance() constructs directly from
 * instances already in hand.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.AuthRepository;
import com.quabevel.stickee.mvvm.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneViewModel_Factory implements Factory<PhoneViewModel> {
  private final Provider<AuthRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  public PhoneViewModel_Factory(Provider<AuthRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  /**
   * Produces a fresh view model per call. Whether the repositories it receives are shared depends
   * on how the providers are scoped.
   */
  @Override
  public PhoneViewModel get() {
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  public static PhoneViewModel_Factory create(Provider<AuthRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new PhoneViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider);
  }

  /**
   * Parameter order must mirror the PhoneViewModel constructor: the auth repository first, then
   * the common one.
   */
  public static PhoneViewModel newInstance(AuthRepository mRepository,
      CommonRepository mCommonRepository) {
    return new PhoneViewModel(mRepository, mCommonRepository);
  }
}
