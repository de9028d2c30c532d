/*
 * Delivers one-shot events through LiveData: actionOccurred wraps the item in a ResultsHolder and
 * sets it, and each observe variant hands the item on, then resets the value to null so a later
 * subscriber does not receive it again.
 */
package com.garmerix.onesite.maintenance.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

open class ActionItem<T> :  ActionItemInterface<T>  {

    val liveData = MutableLiveData<ResultsHolder<T>>()

    override fun observe(owner: LifecycleOwner, observer: (T)->Unit) : ActionItem<T> {
        liveData.observe(owner) { holder ->
            holder?.let {
                observer(it.item)
                // Clearing marks the event consumed; the null this re-dispatches is skipped by the
                // let above.
                liveData.value = null
            }
        }
        return this
    }

    override fun observe(compositeDisposable: CompositeDisposable, observer: (T)->Unit) : ActionItem<T> {

        // Disposing the composite disposes this subscription, which runs the cancellable below and
        // detaches the LiveData observer.
        compositeDisposable.add(Observable.create<ResultsHolder<T>> { emitter ->

            val holderObserver = Observer<ResultsHolder<T>> { holder ->
                holder?.let {
                    observer(it.item)
                    liveData.value = null
                }
            }

            emitter.setCancellable {
                liveData.removeObserver(holderObserver)
            }

            liveData.observeForever(holderObserver)

        }.subscribe({_ ->}, {_ ->}, {}, {}))

        return this

    }

    override fun observeForever(observer: (T)->Unit) : ActionItem<T> {
        liveData.observeForever { holder ->
            holder?.let {
                observer(it.item)
                liveData.value = null
            }
        }
        return this
    }

    /**
     * LiveData setValue must be called on the main thread; returns this for chaining.
     */
    override fun actionOccurred(item: T) : ActionItem<T>  {
        liveData.value = ResultsHolder(item)
        return this
    }

}
