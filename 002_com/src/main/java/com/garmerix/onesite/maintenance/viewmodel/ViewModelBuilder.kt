/*
 * Binds DaggerViewModelFactory as the ViewModelProvider.Factory for any component that includes
 * this module.
 */
package com.garmerix.onesite.maintenance.viewmodel

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelBuilder {

    @Binds
    internal abstract fun bindViewModelFactory(
            factory: DaggerViewModelFactory
    ): ViewModelProvider.Factory
}
