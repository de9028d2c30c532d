/*
 * A Dagger singleton component that joins the ViewModel map bindings from ViewModelModule with
 * ViewModelBuilder. It injects fields into four fragments. The component is built through Factory,
 * which places the caller's Context into the graph. Each fragment must call its matching inject
 * overload before using its injected members.
 */
package com.garmerix.onesite.maintenance.di

import android.content.Context

import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.di.modules.ViewModelModule
import com.garmerix.onesite.maintenance.inspection.CreateInspectionFragment
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestDetailsFragment
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestFragment
import com.garmerix.onesite.maintenance.viewmodel.ViewModelBuilder

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules= [
    ViewModelModule::class,
    ViewModelBuilder::class
   ])
interface AppComponent {
    @Component.Factory
    interface Factory {
        /**
         * The Context passed here is bound as it is for the component's lifetime, so the caller
         * decides which Context that is.
         */
        fun create(@BindsInstance context: Context): AppComponent
    }
    
    /**
     * Each overload injects one fragment type and matches on the parameter's static type.
     */
    fun inject(serviceRelatedRequest: ServiceRelatedRequestFragment)
    fun inject(serviceRelatedRequestDetails: ServiceRelatedRequestDetailsFragment)
    fun inject(createInspectionFragment: CreateInspectionFragment)
    fun inject(newServiceRequest: ServiceRequestNewFragment)
}
