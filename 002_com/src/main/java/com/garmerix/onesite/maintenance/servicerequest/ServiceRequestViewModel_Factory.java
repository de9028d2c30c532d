/*
 * Dagger factory for ServiceRequestViewModel: each get() takes a LocalRepository from the provider
 * and builds a new view model around it.
 */
package com.garmerix.onesite.maintenance.servicerequest;

import com.garmerix.onesite.maintenance.repository.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRequestViewModel_Factory implements Factory<ServiceRequestViewModel> {
  private final Provider<LocalRepository> repositoryProvider;

  public ServiceRequestViewModel_Factory(Provider<LocalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ServiceRequestViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ServiceRequestViewModel_Factory create(
      Provider<LocalRepository> repositoryProvider) {
    return new ServiceRequestViewModel_Factory(repositoryProvider);
  }

  /**
   * Also usable without a provider when a repository is already at hand; it caches nothing.
   */
  public static ServiceRequestViewModel newInstance(LocalRepository repository) {
    return new ServiceRequestViewModel(repository);
  }
}
