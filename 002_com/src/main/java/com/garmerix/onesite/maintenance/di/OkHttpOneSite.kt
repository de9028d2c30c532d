/*
 * A Dagger qualifier, kept at runtime, that marks one binding of a shared type.
 */
package com.garmerix.onesite.maintenance.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OkHttpOneSite
