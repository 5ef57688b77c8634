/*
 * Builds AuthViewModel objects for Dagger from two providers held since construction, one for
 * AuthRepository and one for UploadRepository. Each get call draws one value from each provider
 * and hands both, in that order, to the view model's constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.AuthRepository;
import com.quabevel.stickee.mvvm.UploadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> mRepositoryProvider;

  private final Provider<UploadRepository> mUploadRepositoryProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> mRepositoryProvider,
      Provider<UploadRepository> mUploadRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUploadRepositoryProvider = mUploadRepositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    // The auth repository is drawn before the upload repository. Whether either one is shared or
    // new depends on the providers given.
    return newInstance(mRepositoryProvider.get(), mUploadRepositoryProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> mRepositoryProvider,
      Provider<UploadRepository> mUploadRepositoryProvider) {
    return new AuthViewModel_Factory(mRepositoryProvider, mUploadRepositoryProvider);
  }

  public static AuthViewModel newInstance(AuthRepository mRepository,
      UploadRepository mUploadRepository) {
    return new AuthViewModel(mRepository, mUploadRepository);
  }
}
