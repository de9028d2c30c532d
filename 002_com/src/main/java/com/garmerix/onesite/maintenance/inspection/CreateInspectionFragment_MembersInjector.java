/*
 * Sets a CreateInspectionFragment's factory field, either from a held provider through
 * injectMembers or directly through the static injectFactory.
 */
package com.garmerix.onesite.maintenance.inspection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class CreateInspectionFragment_MembersInjector implements MembersInjector<CreateInspectionFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public CreateInspectionFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CreateInspectionFragment> create(Provider<ViewModelProvider.Factory> factoryProvider) {
    return new CreateInspectionFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(CreateInspectionFragment instance) {
    // Calls get on every injection, so each fragment receives whatever instance the provider
    // returns at that moment.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(CreateInspectionFragment instance,
      ViewModelProvider.Factory factory) {
    // A direct field write, so the field cannot be private; the component calls this without going
    // through a provider.
    instance.factory = factory;
  }
}
