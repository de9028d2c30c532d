/*
 * Contract for one-shot event channels: three ways to register a handler for items and one method
 * to fire an item, each returning Any.
 */
package com.garmerix.onesite.maintenance.support

import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable

interface ActionItemInterface<T> {

    fun observe(owner: LifecycleOwner, observer: (T)->Unit) : Any

    fun observe(compositeDisposable: CompositeDisposable, observer: (T)->Unit) : Any

    fun observeForever(observer: (T)->Unit) : Any

    fun actionOccurred(item: T) : Any

}
