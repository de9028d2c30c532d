/*
 * Dagger factory for LocalRepository, which needs no dependencies. create() hands out one shared
 * factory, built lazily by the holder class, while every get() builds a new repository.
 */
package com.garmerix.onesite.maintenance.repository;

import dagger.internal.Factory;

public final class LocalRepository_Factory implements Factory<LocalRepository> {
  @Override
  public LocalRepository get() {
    return newInstance();
  }

  public static LocalRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalRepository newInstance() {
    return new LocalRepository();
  }

  private static final class InstanceHolder {
    private static final LocalRepository_Factory INSTANCE = new LocalRepository_Factory();
  }
}
