/*
 * Supplies InspectionViewModel objects that need no dependencies: create returns one shared
 * factory, while get and newInstance build a new view model on every call.
 */
package com.garmerix.onesite.maintenance.inspection;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class InspectionViewModel_Factory implements Factory<InspectionViewModel> {
  @Override
  public InspectionViewModel get() {
    return newInstance();
  }

  public static InspectionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InspectionViewModel newInstance() {
    return new InspectionViewModel();
  }

  /**
   * The holder class delays creating the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final InspectionViewModel_Factory INSTANCE = new InspectionViewModel_Factory();
  }
}
