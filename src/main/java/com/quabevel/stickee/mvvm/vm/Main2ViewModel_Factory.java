/*
 * Builds Main2ViewModel objects for Dagger from two providers held since construction:
 * mRepositoryProvider supplies a CommonRepository and mOperaRepositoryProvider supplies an
 * AuthRepository. Each get call draws one value from each and passes them, in that order, to the
 * constructor.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.AuthRepository;
import com.quabevel.stickee.mvvm.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Main2ViewModel_Factory implements Factory<Main2ViewModel> {
  private final Provider<CommonRepository> mRepositoryProvider;

  private final Provider<AuthRepository> mOperaRepositoryProvider;

  public Main2ViewModel_Factory(Provider<CommonRepository> mRepositoryProvider,
      Provider<AuthRepository> mOperaRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mOperaRepositoryProvider = mOperaRepositoryProvider;
  }

  @Override
  public Main2ViewModel get() {
    // The common repository goes first and the auth repository second, matching newInstance. The
    // two types differ, so swapping them would not compile.
    return newInstance(mRepositoryProvider.get(), mOperaRepositoryProvider.get());
  }

  public static Main2ViewModel_Factory create(Provider<CommonRepository> mRepositoryProvider,
      Provider<AuthRepository> mOperaRepositoryProvider) {
    return new Main2ViewModel_Factory(mRepositoryProvider, mOperaRepositoryProvider);
  }

  public static Main2ViewModel newInstance(CommonRepository mRepository,
      AuthRepository mOperaRepository) {
    return new Main2ViewModel(mRepository, mOperaRepository);
  }
}
