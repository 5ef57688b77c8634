/*
 * Builds MsgViewModel objects for Dagger from two providers held since construction, one for
 * CommonRepository and one for IMRepository. Each get call draws one value from each provider and
 * passes them, in that order, to the view model's constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.IMRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgViewModel_Factory implements Factory<MsgViewModel> {
  private final Provider<CommonRepository> mRepositoryProvider;

  private final Provider<IMRepository> mIMRepositoryProvider;

  public MsgViewModel_Factory(Provider<CommonRepository> mRepositoryProvider,
      Provider<IMRepository> mIMRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mIMRepositoryProvider = mIMRepositoryProvider;
  }

  @Override
  public MsgViewModel get() {
    // The common repository is drawn before the IM repository. Whether either one is shared or new
    // depends on the providers given.
    return newInstance(mRepositoryProvider.get(), mIMRepositoryProvider.get());
  }

  public static MsgViewModel_Factory create(Provider<CommonRepository> mRepositoryProvider,
      Provider<IMRepository> mIMRepositoryProvider) {
    return new MsgViewModel_Factory(mRepositoryProvider, mIMRepositoryProvider);
  }

  public static MsgViewModel newInstance(CommonRepository mRepository, IMRepository mIMRepository) {
    return new MsgViewModel(mRepository, mIMRepository);
  }
}
