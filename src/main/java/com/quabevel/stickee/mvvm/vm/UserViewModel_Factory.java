/*
 * Creates UserViewModel objects from three repository providers held in fields. get() resolves
 * each provider and passes the results to newInstance. create() only stores the providers, so none
 * of them is resolved until get() runs.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.UploadRepository;
import com.quabevel.stickee.mvvm.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<UserRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  private final Provider<UploadRepository> mUploadRepositoryProvider;

  public UserViewModel_Factory(Provider<UserRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider,
      Provider<UploadRepository> mUploadRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
    this.mUploadRepositoryProvider = mUploadRepositoryProvider;
  }

  @Override
  public UserViewModel get() {
    // The providers are queried left to right on every call, and a new UserViewModel is built each
    // time, so the argument order must match the constructor's.
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get(), mUploadRepositoryProvider.get());
  }

  public static UserViewModel_Factory create(Provider<UserRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider,
      Provider<UploadRepository> mUploadRepositoryProvider) {
    return new UserViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider, mUploadRepositoryProvider);
  }

  /**
   * Builds the view model directly, without providers; the parameters come in this order: user,
   * common, then upload repository.
   */
  public static UserViewModel newInstance(UserRepository mRepository,
      CommonRepository mCommonRepository, UploadRepository mUploadRepository) {
    return new UserViewModel(mRepository, mCommonRepository, mUploadRepository);
  }
}
