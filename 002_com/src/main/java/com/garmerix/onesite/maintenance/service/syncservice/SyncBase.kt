/*
 * Runs one kind of data sync against the server as a chain of request stages: image uploads, then
 * image deletions, then all other requests, then GET requests. Each stage starts only after every
 * request of the previous stage has reported success or a tolerated error. sync() sets the running
 * flag and the shared currentSync, and syncRun builds per-stage listeners that count progress in
 * one shared counter, forward status to the global SyncListener set on the UI thread, and start
 * the next stage. A fatal error clears the flag through syncHandleServiceFailed, after which every
 * later callback returns without effect. The last stage ends in syncSuccess, which clears the
 * flag, records the sync time for syncType and notifies listeners.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import android.util.Log

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ErrorResponse
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.NetworkService.NetworkResult
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.AddToList
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteImageRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetAndParseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.NewServerRequestListener
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.RequestResult
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.STATUS
import com.garmerix.onesite.maintenance.service.serverRequests.UploadRequest
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.rxSingleWrapper
import com.garmerix.onesite.maintenance.support.uiThread

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue

/**
 * Subclasses supply the requests, the sync type and the title; the staging, progress counting and
 * notification logic here is shared by all of them.
 */
abstract class SyncBase : LogMethods {
    protected var errorResponse: ErrorResponse? = null

    val context: maintenanceApplication
        get() = app

    abstract val syncList: List<NewBaseRequest<*>>
    abstract val syncType: SyncService.SyncType
    abstract val title: String
    /**
     * When false, a request error that is not a network failure still lets its stage continue;
     * when true, only requests marked optionalIfFails get that leniency.
     */
    open val failIfOneFails = false;
    open var forceUpdateDefault = false;
    /**
     * Sum of parse times over finished GetAndParseRequest requests; reset to zero at the start of
     * each sync.
     */
    var parseTime: Long = 0
        private set

    /**
     * Sum of serverRequestTime over every finished request of the current sync, reset together
     * with parseTime.
     */
    var serverRequestTime: Long = 0
        private set

    /**
     * Every callback checks this flag first, so clearing it on failure or success stops the rest
     * of the chain from running or reporting.
     */
    val isSyncRunningAtomic = AtomicBoolean(false)
    fun isSyncRunning(): Boolean = isSyncRunningAtomic.get()

    fun AtomicBoolean.setter(value: Boolean) {
        set(value)
    }

    companion object {
        /**
         * Set when a sync starts and cleared on success or failure, so the companion isSyncRunning
         * reports whether any sync is in progress.
         */
        var currentSync: SyncBase? = null
            private set

        fun isSyncRunning() = currentSync?.isSyncRunning() ?: false
    }

    /**
     * The same listener set from SyncService is used by every SyncBase subclass.
     */
    val globalListeners: CopyOnWriteArraySet<SyncListener>
        get() = SyncService.mSyncServiceListeners

    /**
     * Returns true once the chain has been started, not when it finishes, because the requests run
     * asynchronously; it returns false without side effects if this sync already runs or no
     * network is available.
     */
    fun sync(forceSync: Boolean = forceUpdateDefault): Boolean {
        if (isSyncRunning()) return false
        if (!NetworkService.isNetworkAvailable()) return false
        this::sync.logTimerStart("StartSyncer")
        parseTime = 0L
        serverRequestTime = 0L
        SyncBase.currentSync = this;
        isSyncRunningAtomic.setter(true)
        globalListeners.sendSyncStartedNotification("${title} Started")
        // With checkHours true, syncShouldRun lets only onlyRunIf decide whether a request runs;
        // the hours check is skipped.
        val syncList = this.syncList.filter { syncShouldRun(it, true) }
        Log.v("list", syncList.size.toString())

        // The progress total counts status updates rather than requests, so a request reporting
        // three updates adds 3; two such requests give a total of 6.
        val totalRequests: Int = syncList.fold(0) { completed, request ->
            return@fold completed + request.totalStatusUpdates
        }
        // One counter shared by all four stages, so progress keeps climbing across stages instead
        // of restarting at zero.
        val completedRequests = Ref.IntRef();
        // Image uploads first, then image deletions, then the remaining requests and finally the GET requests
        val success = {
            syncRun(syncList.filterIsInstance<UploadRequest.ImagePostRequest>(), this, {
                syncRun(syncList.filterIsInstance<DeleteImageRequest>(), this, {
                    syncRun(syncList.filter { it !is GetRequest && it !is UploadRequest.ImagePostRequest && it !is DeleteImageRequest }, this, {
                        syncRun(syncList.filterIsInstance<GetRequest>(), this, {
                            syncSuccess(this)
                        }, completedRequests, totalRequests, true)
                    }, completedRequests, totalRequests)
                }, completedRequests, totalRequests)
            }, completedRequests, totalRequests)
        }
        // Starts the upload stage; each stage's callback starts the next, and only the GET stage
        // passes updateNow true.
        success()
        return true;
    }

    /**
     * For a GetAndParseRequest checked without hours, a missing last-sync age counts as 24, which
     * passes since 24 > 23; 23 hours fails, and -30 passes because the absolute value, 30, is
     * compared.
     */
    private fun syncShouldRun(request: NewBaseRequest<*>, checkHours: Boolean): Boolean {
        if (request.onlyRunIf(checkHours).not()) return false
        if (checkHours) return true
        if (request is GetAndParseRequest)
            return (request.getHoursSinceLastSync() ?: 24L).absoluteValue > 23
        return true;
    }

    private fun syncHandleServiceFailed(e: RequestResult.Error) {
        if (!isSyncRunning()) return;
        // Taken before the flag is cleared, so the failure goes to the listeners registered for
        // this sync.
        val listeners = globalListeners.toList()
        isSyncRunningAtomic.setter(false)
        // Gson throws if the message is not valid JSON; the exception is swallowed, and
        // errorResponse then keeps whatever value it held before.
        try {
            errorResponse = Gson().fromJson(e.message, ErrorResponse::class.java)
        } catch (e: Exception) {
        }
        currentSync = null;
        listeners.sendSyncFailedNotification(SyncStatus.Failed.RequestError(e))
    }

    /**
     * Reports the count without incrementing it, so a started update shows the same number as the
     * last finished one.
     */
    private fun syncStatusStarted(counterOfUpdates: Ref.IntRef, requestsTotal: Int, request: NewBaseRequest<*>, status: STATUS) {
        if (!isSyncRunning()) return
        this::sync.log("SyncRequest statusStarted = ${request.javaClass.name}");
        globalListeners.sendSyncStatusChangedNotification("${status.title} ${request.title}", counterOfUpdates.element, requestsTotal)
    }

    private fun syncStatusFinished(counterOfUpdates: Ref.IntRef, requestsTotal: Int, request: NewBaseRequest<*>, status: STATUS) {
        if (!isSyncRunning()) return
        this::sync.log("SyncRequest statusFinished = ${request.javaClass.name}");
        // Incremented before notifying, so after the third finished update with a total of 6
        // listeners see 3 of 6.
        counterOfUpdates.element++
        parseTime += (request as? GetAndParseRequest)?.parseTime ?: 0L
        serverRequestTime += request.serverRequestTime
        globalListeners.sendSyncStatusChangedNotification("${status.title} ${request.title}", counterOfUpdates.element, requestsTotal)
    }

    private fun syncError(request: NewBaseRequest<*>, e: RequestResult.Error) {
        if (!isSyncRunning()) return
        this::sync.error("SyncRequest error = ${request.javaClass.name}");
        syncHandleServiceFailed(e)
    }

    private fun syncSuccess(base: SyncBase) {
        if (!base.isSyncRunning()) return
        // Taken while this sync still runs: a listener startSync adds for the next sync once this one
        // no longer runs leaves at the first end it hears, so it must hear that sync's, not this one's.
        val listeners = base.globalListeners.toList()
        base.isSyncRunningAtomic.setter(false)
        currentSync = null
        SessionService.setLastSync(base.syncType)
        base::sync.logTimerStop("SuccessSyncer : ParseTime = ${base.parseTime}, ServerRequestTime = ${base.serverRequestTime}")
        listeners.sendSyncCompleteNotification()
    }

    /**
     * Sends every request in the list and calls function exactly once after all of them have
     * succeeded or failed in a tolerated way; if the sync stopped, it returns and the remaining
     * stages never run.
     */
    private fun syncRun(list: List<NewBaseRequest<*>>, base: SyncBase, function: () -> Unit, counterOfUpdates: Ref.IntRef, totalRequests: Int, updateNow: Boolean = false) {
        if (!base.isSyncRunning()) return
        // An empty stage passes straight to the next stage on the same thread.
        if (list.isEmpty()) {
            function()
            return;
        }
        // Pending requests of this stage; it is a set, so requests that are equal share one entry,
        // and the first of them to complete removes it.
        val listRemove = CopyOnWriteArraySet(list)
        val nextCallbackInt = object : NextCallbackListener {
            override val tag = base.javaClass.canonicalName ?: ""
            override var counter = 0
            private val stageAdvanced = AtomicBoolean(false)

            override fun doNext() {
                if (!base.isSyncRunning()) return
                // The compare-and-set ensures the next stage starts once even if several
                // completions see an empty set at the same time.
                if (listRemove.isEmpty() && stageAdvanced.compareAndSet(false, true)) function()
            }
        }
        val intCalback = object : NewServerRequestListener {

            override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
                successResult(request)
                Utils.saveSyncTime()
            }

            override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
                // Network failures end the whole sync even for optional requests; any other
                // tolerated error is counted as done so the stage can advance.
                if (base.failIfOneFails == false || request.optionalIfFails) {
                    if ((result as? RequestResult.Error.NetworkFailed)?.result is NetworkResult.Error.Network) {
                        syncError(request, result)
                        return;
                    }
                    successResult(request)
                } else syncError(request, result)

            }

            override fun statusFinished(request: NewBaseRequest<*>, status: STATUS) {
                syncStatusFinished(counterOfUpdates, totalRequests, request, status)
            }

            override fun statusStarted(request: NewBaseRequest<*>, status: STATUS) {
                syncStatusStarted(counterOfUpdates, totalRequests, request, status)

            }

            fun successResult(request: NewBaseRequest<*>) {
                if (!base.isSyncRunning()) return
                base::sync.log("SyncRequest success = ${request.javaClass.name}");
                listRemove.remove(request);
                nextCallbackInt.nextRequest()
            }
        }
        // With updateNow each request is dispatched in its own async task; otherwise one async
        // task dispatches the whole list in order.
        if (updateNow)
            list.forEach { req ->
                syncRunRunAsync(list) {
                    syncRunHandleRequest(base, intCalback, req)
                }
            }
        else
            syncRunRunAsync(list) {
                list.forEach { req ->
                    syncRunHandleRequest(base, intCalback, req)
                }
            }
    }

    private fun syncRunHandleRequest(base: SyncBase, intCalback: NewServerRequestListener, req: NewBaseRequest<*>) {
        if (!base.isSyncRunning()) return
        base::sync.log("SyncRequest Started = ${req.javaClass.name}");
        req.requestAsync(false, intCalback);
    }

    /**
     * The work is subscribed on the io scheduler and its result is discarded.
     */
    private fun syncRunRunAsync(list: List<NewBaseRequest<*>>, runner: () -> Unit) {
        list.rxSingleWrapper {
            runner()
        }.subscribeOn(Schedulers.io())
                .doOnSuccess { }
                .subscribe()
    }

    /**
     * Each AddToList entry adds itself to the given list, which is returned so the calls can be
     * chained.
     */
    fun addToList(list: MutableList<NewBaseRequest<*>>, vararg requests: AddToList<NewBaseRequest<*>>): MutableList<NewBaseRequest<*>> {
        requests.forEach { it.addToList(list) }
        return list
    }

    interface CallbackListner {
        fun nextRequest()
    }

    /**
     * Each nextRequest call increments the counter, logs it under tag and then delegates to
     * doNext.
     */
    interface NextCallbackListener : CallbackListner {
        var counter: Int;
        val tag: String;
        override fun nextRequest() {
            counter++;
            Log.d(tag, "moving to $counter")
            doNext()
        }

        fun doNext();
    }

    protected fun Iterable<SyncListener>.sendSyncStartedNotification(Message: String) = this.forEach {
        uiThread {
            it.syncStarted(syncType, Message)
        }
    }

    /**
     * The running check happens on the UI thread at delivery time, so updates still queued after
     * the sync has ended are dropped.
     */
    protected fun Iterable<SyncListener>.sendSyncStatusChangedNotification(Message: String, complete: Int, totalToComplete: Int) {
        this.forEach {
            uiThread {
                if (isSyncRunning()) {
                    Log.d(this@sendSyncStatusChangedNotification.javaClass.name, "Syncing item = $Message")
                    it.syncStatusChanged(syncType, Message, complete, totalToComplete)
                }
            }
        }
    }

    protected fun Iterable<SyncListener>.sendSyncCompleteNotification() {
        log("synccompleted")
        this.forEach {
            uiThread {
                sendSyncCompleteNotificationFun(it)
            }
        }
    }


    /**
     * Open so subclasses can change how completion reaches one listener; the call is posted to the
     * UI thread a second time inside the outer uiThread.
     */
    protected open fun sendSyncCompleteNotificationFun(syncListener: SyncListener) {
        uiThread {
            Log.d("syncCompleteNotific", "$this Completed")
            syncListener.syncCompleted(syncType, SyncStatus.Success())
        }
    }


    protected open fun Iterable<SyncListener>.sendSyncFailedNotification(syncFailed: SyncStatus.Failed) {
        log("syncFailed ${syncFailed.message}")
        this.forEach {
            uiThread { it.syncFailed(syncType, syncFailed) }
        }
    }

    /**
     * isSuccess is computed in the base constructor, but the check uses the runtime class, so it
     * is true only for Success instances.
     */
    sealed class SyncStatus(val message: String) {
        val isSuccess = this is Success

        class Success : SyncStatus("Completed")
        sealed class Failed(message: String) : SyncStatus(message) {
            class RequestError(val requestResult: RequestResult.Error) : Failed(requestResult.message)
            /**
             * A throwable without a message produces an empty message.
             */
            class SyncTaskFailed(throwable: Throwable) : Failed(throwable.message ?: "")

            /**
             * Invokes callback only for a RequestError wrapping a NetworkFailed whose result is a
             * network error, the same case that ends a sync even when the request is optional.
             */
            inline fun ifNetworkFailed(callback: (NetworkResult.Error.Network) -> Unit) {
                if (this is RequestError)
                    if (this.requestResult is RequestResult.Error.NetworkFailed && this.requestResult.result is NetworkResult.Error.Network)
                        callback(requestResult.result)
            }
        }
    }

}
