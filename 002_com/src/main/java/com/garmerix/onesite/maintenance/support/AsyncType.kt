/*
 * Names scheduler pairs for RxJava chains: subscribeOn picks the thread that does the work, and
 * observeOn picks where results are delivered.
 */
package com.garmerix.onesite.maintenance.support

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

enum class AsyncType {
    IO_MAIN, IO_IO, CURRENT_CURRENT, NEW_MAIN, NEW_NEW;

    val subscribeOn: Scheduler
        get() = when(this) {
            IO_MAIN -> Schedulers.io()
            IO_IO -> Schedulers.io()
            // CURRENT_CURRENT uses the io pool on both sides, the same as IO_IO.
            CURRENT_CURRENT -> Schedulers.io()
            NEW_MAIN -> Schedulers.newThread()
            NEW_NEW -> Schedulers.newThread()
        }

    val observeOn: Scheduler
        get() = when(this) {
            // Main-thread delivery suits code that touches views.
            IO_MAIN -> AndroidSchedulers.mainThread()
            IO_IO -> Schedulers.io()
            CURRENT_CURRENT -> Schedulers.io()
            NEW_MAIN -> AndroidSchedulers.mainThread()
            NEW_NEW -> Schedulers.newThread()
        }
}
