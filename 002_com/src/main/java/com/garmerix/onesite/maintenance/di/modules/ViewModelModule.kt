/*
 * Puts each ViewModel into Dagger's multibound map, keyed by its class through ViewModelKey, so
 * code that injects the map can build them with their @Inject constructors. A new ViewModel needs
 * another @Binds @IntoMap method here.
 */
package com.garmerix.onesite.maintenance.di.modules

import androidx.lifecycle.ViewModel

import com.garmerix.onesite.maintenance.inspection.InspectionViewModel
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel
import com.garmerix.onesite.maintenance.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {
    /**
     * The key must match the bound class, otherwise a lookup by class finds the wrong entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ServiceRequestViewModel::class)
    abstract fun bindServiceRequestViewModel(viewModel: ServiceRequestViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InspectionViewModel::class)
    abstract fun bindInspectionViewModel(viewModel: InspectionViewModel): ViewModel
}
