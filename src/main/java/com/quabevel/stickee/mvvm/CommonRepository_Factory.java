/*
 * Supplies CommonRepository objects to Dagger through one shared, stateless factory. Both get and
 * newInstance build a fresh repository on every call, with no arguments.
 */
package com.quabevel.stickee.mvvm;

import dagger.internal.Factory;

public final class CommonRepository_Factory implements Factory<CommonRepository> {
  @Override
  public CommonRepository get() {
    return newInstance();
  }

  public static CommonRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommonRepository newInstance() {
    return new CommonRepository();
  }

  private static final class InstanceHolder {
    /**
     * Built when create first loads this holder class.
     */
    private static final CommonRepository_Factory INSTANCE = new CommonRepository_Factory();
  }
}
