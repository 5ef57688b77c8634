/*
 * Builds a PostInfoViewModel from a PostRepository and a CommonRepository. get() resolves the
 * providers on each call, create() only stores them, and newInstance() takes repositories
 * directly.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostInfoViewModel_Factory implements Factory<PostInfoViewModel> {
  private final Provider<PostRepository> mRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  public PostInfoViewModel_Factory(Provider<PostRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  /**
   * Creates a new view model every call. Repositories are shared between calls only if their
   * providers are scoped.
   */
  @Override
  public PostInfoViewModel get() {
    return newInstance(mRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  public static PostInfoViewModel_Factory create(Provider<PostRepository> mRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new PostInfoViewModel_Factory(mRepositoryProvider, mCommonRepositoryProvider);
  }

  /**
   * Arguments follow constructor order: the post repository, then the common one.
   */
  public static PostInfoViewModel newInstance(PostRepository mRepository,
      CommonRepository mCommonRepository) {
    return new PostInfoViewModel(mRepository, mCommonRepository);
  }
}
