/*
 * Runs a three-step task on RxJava: onPreExecute on the calling thread, then doInBackground inside
 * a Single on scheduler, whose result reaches onPostExecute on that same worker thread.
 */
package com.garmerix.onesite.maintenance.support

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class RxAsynTask<Params, Progress, Result : Any> {

    var scheduler: Scheduler = Schedulers.io()

    fun execute(vararg objects: Params): Disposable {
        onPreExecute()
        val disposable = Single.create { emitter: SingleEmitter<Result> ->
            if (emitter.isDisposed) return@create
            return@create emitter.onSuccess(doInBackground(*objects))
        }
                .subscribeOn(scheduler)
                .doOnSuccess(this::onPostExecute)
                .subscribe({ }, { it.printStackTrace() })
        return disposable
    }

    open fun onPreExecute() {}
    abstract fun doInBackground(vararg objects: Params): Result
    open fun onPostExecute(o: Result) {}

}
