/*
 * Wraps an item with an Observable; subscribing captures its emitter, so callers can push values
 * through it later.
 */
package com.garmerix.onesite.maintenance.support

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class RxObservableUpdate<T>(val item: T) {

    // Set once the observable is subscribed
    lateinit var emitter: ObservableEmitter<T>
        private set
    val rxObservable: Observable<T> = Observable.create{
        emitter = it
    }

}
