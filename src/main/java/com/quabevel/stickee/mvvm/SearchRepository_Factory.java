/*
 * Supplies SearchRepository objects to Dagger through one shared, stateless factory. Both get and
 * newInstance build a fresh repository on every call, with no arguments.
 */
package com.quabevel.stickee.mvvm;

import dagger.internal.Factory;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  @Override
  public SearchRepository get() {
    return newInstance();
  }

  public static SearchRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchRepository newInstance() {
    return new SearchRepository();
  }

  private static final class InstanceHolder {
    /**
     * Built when create first loads this holder class.
     */
    private static final SearchRepository_Factory INSTANCE = new SearchRepository_Factory();
  }
}
