/*
 * A runtime-retained Dagger qualifier for telling same-typed bindings apart.
 */
package com.garmerix.onesite.maintenance.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitOneSite
