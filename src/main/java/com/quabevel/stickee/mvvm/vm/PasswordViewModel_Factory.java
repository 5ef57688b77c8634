/*
 * Builds a PasswordViewModel from an AuthRepository and a CommonRepository. get() fetches both
 * from providers at call time, create() stores the providers without fetching anything, and
 * newInstance() takes ready repositories.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.AuthRepository;
import com.quabevel.stickee.mvvm.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordViewModel_Factory implements Factory<PasswordViewModel> {
  private final Provider<AuthRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  public PasswordViewModel_Factory(Provider<AuthRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  /**
   * Each call makes a new view model. The auth provider is queried before the common one, matching
   * the constructor's parameter order.
   */
  @Override
  public PasswordViewModel get() {
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  public static PasswordViewModel_Factory create(Provider<AuthRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new PasswordViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories skip the providers; the result is the same as
   * from get().
   */
  public static PasswordViewModel newInstance(AuthRepository mRepository,
      CommonRepository mCommonRepository) {
    return new PasswordViewModel(mRepository, mCommonRepository);
  }
}
