/*
 * Specializes AsyncObserveResult with Throwable as its fixed error type.
 */
package com.garmerix.onesite.maintenance.support

class RetrofitResult <T> :AsyncObserveResult<T, Throwable>()
