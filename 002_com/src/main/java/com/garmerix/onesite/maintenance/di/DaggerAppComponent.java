/*
 * Wires the view-model layer for four fragments using Dagger. A caller gets the component through
 * factory().create(context), which rejects a null context, and the constructor builds the
 * providers once. Each inject call gives the fragment a new DaggerViewModelFactory backed by a
 * two-entry map from view-model class to provider. Fragments then ask that factory for an
 * InspectionViewModel or a ServiceRequestViewModel, and the repository behind the latter is scoped
 * to one component instance.
 */
package com.garmerix.onesite.maintenance.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment_MembersInjector;
import com.garmerix.onesite.maintenance.inspection.CreateInspectionFragment;
import com.garmerix.onesite.maintenance.inspection.CreateInspectionFragment_MembersInjector;
import com.garmerix.onesite.maintenance.inspection.InspectionViewModel;
import com.garmerix.onesite.maintenance.inspection.InspectionViewModel_Factory;
import com.garmerix.onesite.maintenance.repository.LocalRepository;
import com.garmerix.onesite.maintenance.repository.LocalRepository_Factory;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestDetailsFragment;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestDetailsFragment_MembersInjector;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestFragment;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestFragment_MembersInjector;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel_Factory;
import com.garmerix.onesite.maintenance.viewmodel.DaggerViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get creates the LocalRepository and later calls on this
   * component return that same object.
   */
  private Provider<LocalRepository> localRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck itself; it is built over localRepositoryProvider, so any repository
   * it obtains is the single scoped one.
   */
  private Provider<ServiceRequestViewModel> serviceRequestViewModelProvider;

  private DaggerAppComponent(Context contextParam) {
    initialize(contextParam);
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // Keys must be the exact ViewModel classes the factory is asked for; the raw Provider casts
    // let the typed providers fit the Provider<ViewModel> value type. The map is rebuilt on every
    // call.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2)
        .put(InspectionViewModel.class, (Provider) InspectionViewModel_Factory.create())
        .put(ServiceRequestViewModel.class, (Provider) serviceRequestViewModelProvider).build();
  }

  private DaggerViewModelFactory getDaggerViewModelFactory() {
    return new DaggerViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam) {
    // Must run before the next line, because the view-model provider is handed this field's value
    // when it is created.
    this.localRepositoryProvider = DoubleCheck.provider((Provider) LocalRepository_Factory.create());
    this.serviceRequestViewModelProvider = ServiceRequestViewModel_Factory.create(localRepositoryProvider);
  }

  @Override
  public void inject(ServiceRelatedRequestFragment serviceRelatedRequestFragment) {
    injectServiceRelatedRequestFragment(serviceRelatedRequestFragment);
  }

  @Override
  public void inject(ServiceRequestNewFragment serviceRequestNewFragment) {
    injectServiceRequestNewFragment(serviceRequestNewFragment);
  }

  @Override
  public void inject(ServiceRelatedRequestDetailsFragment serviceRelatedRequestDetailsFragment) {
    injectServiceRelatedRequestDetailsFragment(serviceRelatedRequestDetailsFragment);
  }

  @Override
  public void inject(CreateInspectionFragment createInspectionFragment) {
    injectCreateInspectionFragment(createInspectionFragment);
  }

  /**
   * Each of the four inject helpers assigns a fresh view-model factory, but the maps inside point
   * at the same providers, so the scoped repository is shared across fragments.
   */
  private ServiceRelatedRequestFragment injectServiceRelatedRequestFragment(
      ServiceRelatedRequestFragment instance) {
    ServiceRelatedRequestFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  private ServiceRequestNewFragment injectServiceRequestNewFragment(
      ServiceRequestNewFragment instance) {
    ServiceRequestNewFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  private ServiceRelatedRequestDetailsFragment injectServiceRelatedRequestDetailsFragment(
      ServiceRelatedRequestDetailsFragment instance) {
    ServiceRelatedRequestDetailsFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  private CreateInspectionFragment injectCreateInspectionFragment(
      CreateInspectionFragment instance) {
    CreateInspectionFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context contextParam) {
      // Throws on a null context instead of building a component around it.
      Preconditions.checkNotNull(contextParam);
      return new DaggerAppComponent(contextParam);
    }
  }
}
