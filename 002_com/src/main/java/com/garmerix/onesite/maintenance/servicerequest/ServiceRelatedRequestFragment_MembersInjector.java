/*
 * Dagger members injector for ServiceRelatedRequestFragment. injectMembers fetches a
 * ViewModelProvider.Factory from the provider each time and hands it to injectFactory, which
 * stores it in the fragment.
 */
package com.garmerix.onesite.maintenance.servicerequest;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceRelatedRequestFragment_MembersInjector implements MembersInjector<ServiceRelatedRequestFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ServiceRelatedRequestFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ServiceRelatedRequestFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ServiceRelatedRequestFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(ServiceRelatedRequestFragment instance) {
    // The provider is queried per injection, so whether fragments share one factory depends on
    // that provider.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(ServiceRelatedRequestFragment instance,
      ViewModelProvider.Factory factory) {
    // A direct field write, which needs the factory field to be non-private.
    instance.factory = factory;
  }
}
