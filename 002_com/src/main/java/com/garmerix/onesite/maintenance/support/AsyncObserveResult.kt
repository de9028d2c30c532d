/*
 * Holds the outcome of an async call and lets callers attach success or failure handlers before or
 * after it arrives. A handler attached early is stored, run once when the matching property is set
 * non-null, then cleared; one attached after the value is set runs at once.
 */
package com.garmerix.onesite.maintenance.support

open class AsyncObserveResult<T,ERROR> {

    var result: T? = null
        set(value) {
            field = value
            successFun?.let {
                value?.let(it)
                successFun = null
            }
        }

    var throwable: ERROR? = null
        set(value) {
            field = value
            failFun?.let {
                value?.let(it)
                failFun = null
            }
        }
    /**
     * True whenever no error is set, even before any result arrives.
     */
    val isSuccessful: Boolean
        get() {
            return throwable == null
        }

    private var failFun: ((ERROR) -> Unit)? = null
    private var successFun: ((T) -> Unit)? = null

    fun ifSuccessful(success: (T) -> Unit ): AsyncObserveResult<T,ERROR> {
        result?.let {
            success(it)
        }?: run { successFun = success }
        return this
    }

    fun ifFail(fail: (ERROR) -> Unit): AsyncObserveResult<T,ERROR> {
        throwable?.let {
            fail(it)
        }?: run { failFun = fail }
        return this
    }

    /**
     * Forwards this failure into another result, triggering that result's pending fail handler.
     */
    fun ifFail(failResult: AsyncObserveResult<*, ERROR>): AsyncObserveResult<T,ERROR> {
        return ifFail { failResult.throwable = it }
    }

    fun ifSuccessful(successResult: AsyncObserveResult<T,*>): AsyncObserveResult<T,ERROR> {
        return ifSuccessful { successResult.result = it }
    }
}
