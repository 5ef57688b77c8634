/*
 * Builds UniversityViewModel objects from a CommonRepository provider; get() resolves the provider
 * and hands the result to newInstance, which callers can also use directly with a repository they
 * already have.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UniversityViewModel_Factory implements Factory<UniversityViewModel> {
  private final Provider<CommonRepository> mRepositoryProvider;

  public UniversityViewModel_Factory(Provider<CommonRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public UniversityViewModel get() {
    // Each call asks the provider again and constructs a new view model.
    return newInstance(mRepositoryProvider.get());
  }

  public static UniversityViewModel_Factory create(
      Provider<CommonRepository> mRepositoryProvider) {
    return new UniversityViewModel_Factory(mRepositoryProvider);
  }

  public static UniversityViewModel newInstance(CommonRepository mRepository) {
    return new UniversityViewModel(mRepository);
  }
}
