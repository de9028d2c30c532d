/*
 * Dagger members injector that sets the factory field on a ServiceRelatedRequestDetailsFragment.
 * injectMembers asks the provider for a ViewModelProvider.Factory on every call and passes it to
 * injectFactory.
 */
package com.garmerix.onesite.maintenance.servicerequest;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceRelatedRequestDetailsFragment_MembersInjector implements MembersInjector<ServiceRelatedRequestDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ServiceRelatedRequestDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  /**
   * Wraps the provider; no factory is fetched until injectMembers runs.
   */
  public static MembersInjector<ServiceRelatedRequestDetailsFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ServiceRelatedRequestDetailsFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(ServiceRelatedRequestDetailsFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(ServiceRelatedRequestDetailsFragment instance,
      ViewModelProvider.Factory factory) {
    // Written directly, so the fragment's factory field must be visible from this package rather
    // than private.
    instance.factory = factory;
  }
}
