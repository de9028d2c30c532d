package com.garmerix.onesite.maintenance.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds view models from a Dagger multibound map keyed by view model class, so one factory serves
 * every registered view model.
 */
class DaggerViewModelFactory @Inject constructor(
        private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //look up if a view model is registered for the given type. if not, check if a type is
        //assignable from what has been registered and attempt to use that
        val creator = creators[modelClass] ?: creators.entries.firstOrNull {
            // When several registered classes extend the requested one, map iteration order
            // decides which provider is used.
            modelClass.isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("Unknown model class: $modelClass")

        //with an appropriate type, use cast the provider to it and pass it to allow registeration for injection construction
        try {
            //noinspection unchecked
            return creator.get() as T
        } catch (e: Exception) {
            // The generic cast is unchecked, so a mismatched type fails later at the caller; only
            // provider failures are wrapped here.
            throw RuntimeException(e)
        }

    }

}
