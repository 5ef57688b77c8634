/*
 * Supplies PostRepository objects to Dagger through one shared, stateless factory. Both get and
 * newInstance build a fresh repository on every call.
 */
package com.quabevel.stickee.mvvm;

import dagger.internal.Factory;

public final class PostRepository_Factory implements Factory<PostRepository> {
  @Override
  public PostRepository get() {
    return newInstance();
  }

  public static PostRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PostRepository newInstance() {
    return new PostRepository();
  }

  private static final class InstanceHolder {
    /**
     * Built when create first loads this holder class.
     */
    private static final PostRepository_Factory INSTANCE = new PostRepository_Factory();
  }
}
