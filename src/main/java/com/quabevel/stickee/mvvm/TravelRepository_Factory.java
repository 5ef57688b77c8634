/*
 * Supplies TravelRepository objects to Dagger through one shared, stateless factory. Both get and
 * newInstance build a fresh repository on every call, with no arguments.
 */
package com.quabevel.stickee.mvvm;

import dagger.internal.Factory;

public final class TravelRepository_Factory implements Factory<TravelRepository> {
  @Override
  public TravelRepository get() {
    return newInstance();
  }

  public static TravelRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TravelRepository newInstance() {
    return new TravelRepository();
  }

  private static final class InstanceHolder {
    /**
     * Built when create first loads this holder class.
     */
    private static final TravelRepository_Factory INSTANCE = new TravelRepository_Factory();
  }
}
