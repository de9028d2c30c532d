package com.garmerix.onesite.maintenance.support

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The error handler is read at subscribe time, so set it before calling subscribe.
 */
class ErrorSingle<T>(single: Single<T>) {
    val single = single
    var error: (Throwable) -> (Unit) = {}


    /**
     * Subscribes to an observable and handles error and success callbacks
     *
     * @param success (T) -> Unit
     */
    fun subscribe(success: (T) -> Unit = {}): Disposable {
        // Copies the handler now, so assigning a new error later doesn't affect this subscription.
        val error = error

        return single.subscribe({ t -> success(t) }, { e -> error(e) })
    }
}
