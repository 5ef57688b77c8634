/*
 * Supplies UploadRepository objects to Dagger through one shared, stateless factory. Both get and
 * newInstance build a fresh repository on every call, with no arguments.
 */
package com.quabevel.stickee.mvvm;

import dagger.internal.Factory;

public final class UploadRepository_Factory implements Factory<UploadRepository> {
  @Override
  public UploadRepository get() {
    return newInstance();
  }

  public static UploadRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadRepository newInstance() {
    return new UploadRepository();
  }

  private static final class InstanceHolder {
    /**
     * Built when create first loads this holder class.
     */
    private static final UploadRepository_Factory INSTANCE = new UploadRepository_Factory();
  }
}
