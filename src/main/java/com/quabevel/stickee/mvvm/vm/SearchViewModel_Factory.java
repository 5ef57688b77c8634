/*
 * Builds a SearchViewModel from a SearchRepository, a PostRepository and a CommonRepository. get()
 * resolves all three providers on every call, create() stores them, and newInstance() constructs
 * from instances the caller already holds.
 */
package com.quabevel.stickee.mvvm.vm;

import com.quabevel.stickee.mvvm.CommonRepository;
import com.quabevel.stickee.mvvm.PostRepository;
import com.quabevel.stickee.mvvm.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Despite its generic name, this field supplies the SearchRepository, which goes first to the
   * constructor.
   */
  private final Provider<SearchRepository> mRepositoryProvider;

  private final Provider<PostRepository> mPostRepositoryProvider;

  private final Provider<CommonRepository> mCommonRepositoryProvider;

  public SearchViewModel_Factory(Provider<SearchRepository> mRepositoryProvider,
      Provider<PostRepository> mPostRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPostRepositoryProvider = mPostRepositoryProvider;
    this.mCommonRepositoryProvider = mCommonRepositoryProvider;
  }

  /**
   * Queries the providers in constructor order: search, post, then common. Each call yields a
   * separate view model, and repositories are shared only if their providers are scoped.
   */
  @Override
  public SearchViewModel get() {
    return newInstance(mRepositoryProvider.get(), mPostRepositoryProvider.get(), mCommonRepositoryProvider.get());
  }

  /**
   * Only captures the providers; no repository is created until get() is called.
   */
  public static SearchViewModel_Factory create(Provider<SearchRepository> mRepositoryProvider,
      Provider<PostRepository> mPostRepositoryProvider,
      Provider<CommonRepository> mCommonRepositoryProvider) {
    return new SearchViewModel_Factory(mRepositoryProvider, mPostRepositoryProvider, mCommonRepositoryProvider);
  }

  /**
   * Arguments must keep the SearchViewModel constructor order: search, post, common.
   */
  public static SearchViewModel newInstance(SearchRepository mRepository,
      PostRepository mPostRepository, CommonRepository mCommonRepository) {
    return new SearchViewModel(mRepository, mPostRepository, mCommonRepository);
  }
}
