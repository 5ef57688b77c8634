/*
 * Supplies IMRepository objects to Dagger through one shared, stateless factory. Both get and
 * newInstance build a fresh repository on every call.
 */
package com.quabevel.stickee.mvvm;

import dagger.internal.Factory;

public final class IMRepository_Factory implements Factory<IMRepository> {
  @Override
  public IMRepository get() {
    return newInstance();
  }

  public static IMRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IMRepository newInstance() {
    return new IMRepository();
  }

  private static final class InstanceHolder {
    /**
     * Built when create first loads this holder class.
     */
    private static final IMRepository_Factory INSTANCE = new IMRepository_Factory();
  }
}
