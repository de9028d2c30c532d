/*
 * A Dagger qualifier, kept at runtime, that separates bindings of the same type.
 */
package com.garmerix.onesite.maintenance.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GreenDaoOneSite
