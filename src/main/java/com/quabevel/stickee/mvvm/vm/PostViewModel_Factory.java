/*
 * Builds a PostViewModel from four repositories: post, search, common and upload. get() pulls each
 * one from its provider at call time, create() only wraps the four providers, and newInstance()
 * constructs from instances the caller already holds.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.PostRepository;
import com.quabevel.stickee.mvvm.SearchRepository;
import com.quabevel.stickee.mvvm.UploadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostViewModel_Factory implements Factory<PostViewModel> {
  /**
   * Holds the PostRepository, which the view model takes as its first constructor argument.
   */
  private final Provider<PostRepository> mRepositoryProvider;

  private final Provider<SearchRepository> mSearchRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  private final Provider<UploadRepository> mUploadRepositoryProvider;

  public PostViewModel_Factory(Provider<PostRepository> mRepositoryProvider,
      Provider<SearchRepository> mSearchRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider,
      Provider<UploadRepository> mUploadRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mSearchRepositoryProvider = mSearchRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
    this.mUploadRepositoryProvider = mUploadRepositoryProvider;
  }

  /**
   * Providers are queried left to right in constructor order: post, search, common, upload. Each
   * call returns a new view model, and whether repositories are shared depends on provider
   * scoping. A failure in any provider stops the construction.
   */
  @Override
  public PostViewModel get() {
    return newInstance(mRepositoryProvider.get(), mSearchRepositoryProvider.get(), mCommonRepositoryProvider.get(), mUploadRepositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static PostViewModel_Factory create(Provider<PostRepository> mRepositoryProvider,
      Provider<SearchRepository> mSearchRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider,
      Provider<UploadRepository> mUploadRepositoryProvider) {
    return new PostViewModel_Factory(mRepositoryProvider, mSearchRepositoryProvider, mCommonRepositoryProvider, mUploadRepositoryProvider);
  }

  /**
   * Parameter order must match the PostViewModel constructor exactly, because three of the four
   * arguments are distinct repository types placed by position.
   */
  public static PostViewModel newInstance(PostRepository mRepository,
      SearchRepository mSearchRepository, CommonRepository mCommonRepository,
      UploadRepository mUploadRepository) {
    return new PostViewModel(mRepository, mSearchRepository, mCommonRepository, mUploadRepository);
  }
}
