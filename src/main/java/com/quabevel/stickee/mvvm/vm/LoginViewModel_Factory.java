/*
 * Builds LoginViewModel objects for Dagger from two providers held since construction, one for
 * AuthRepository and one for CommonRepository. Each get call draws one value from each provider
 * and passes them, in that order, to the view model's constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.AuthRepository;
import com.quabevel.stickee.mvvm.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The auth repository is drawn before the common repository. Whether either one is shared or
    // new depends on the providers given.
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new LoginViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider);
  }

  public static LoginViewModel newInstance(AuthRepository mRepository,
      CommonRepository mCommonRepository) {
    return new LoginViewModel(mRepository, mCommonRepository);
  }
}
