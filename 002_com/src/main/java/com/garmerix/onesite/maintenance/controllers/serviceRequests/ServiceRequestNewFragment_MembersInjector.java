/*
 * Dagger members injector that sets the factory field of a ServiceRequestNewFragment. create wraps
 * a provider; each injectMembers call gets a fresh ViewModelProvider.Factory from that provider
 * and passes it to injectFactory, which does the assignment.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceRequestNewFragment_MembersInjector implements MembersInjector<ServiceRequestNewFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ServiceRequestNewFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ServiceRequestNewFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ServiceRequestNewFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(ServiceRequestNewFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Static, so callers that already have a factory can assign it directly; the field is written as
   * given, with no null check.
   */
  public static void injectFactory(ServiceRequestNewFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
