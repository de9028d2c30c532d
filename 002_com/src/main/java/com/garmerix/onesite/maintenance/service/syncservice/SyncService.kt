package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.AppContext
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * Starts syncs of every type. While a sync of any type is running, no other can start.
 */
object SyncService : AppContext {
    /**
     * Each constant holds one service instance for the app's lifetime, and startSync runs that
     * instance.
     */
    enum class SyncType(val serviceObject: SyncBase) {
        Initial(InitialSyncService()),
        Inspection(InspectionSyncService()),
        ServiceRequest(ServiceRequestSyncService()),
        PostWorkLog(PostWorkLogSyncService()),
        MakeReady(MakeReadySyncService()),
        PutOnlyMakeReady(PutOnlyMakeReadySyncService()),
        TurnCaddy(TurnCaddySyncService()),
        Asset(AssetSyncService()),
        UploadAllItems(UploadAllItemsSyncService()),
        PostServiceRequest(PostServiceRequestSyncService()),
        GetSRandWL(GetSRAndWLSyncService()),
        All(SyncAllSyncService());

        /**
         * The day count is truncated, so this is true only from 72 hours on. Example: 2 days 23
         * hours converts to 2 and returns false. A last sync dated in the future gives a negative
         * difference and returns false.
         */
        fun needsSync(): Boolean {
            //Needs a sync when there was none yet or the last one is more than two days old
            val lastSyncDate = SessionService.getLastSync(this) ?: return true

            val currentDate = Date()
            val difference = currentDate.time - lastSyncDate.time
            val differenceDays = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)
            return differenceDays > 2
        }
    }

    /**
     * Every SyncType is put here with its serviceObject, so the lookup in startSync always finds
     * an entry.
     */
    private val mSyncServices = ConcurrentHashMap<SyncType, SyncBase>().apply {
        for (syncType: SyncType in SyncType.values()) {
            put(syncType, syncType.serviceObject)
        }
    }

    var syncType = SyncType.Initial
    var isFullSync = true

    /**
     * Copy-on-write, so a StartSyncListener can remove itself while the set is being iterated
     * without a ConcurrentModificationException.
     */
    val mSyncServiceListeners: CopyOnWriteArraySet<SyncListener> = CopyOnWriteArraySet()
    val isSyncRunning: Boolean
        get() = mSyncServices.filter { it.value.isSyncRunning() }.isNotEmpty()

    fun addSyncServiceListener(syncServiceListener: SyncListener) {
        mSyncServiceListeners.add(syncServiceListener)
    }

    fun removeSyncServiceListener(syncServiceListener: SyncListener) {
        mSyncServiceListeners.remove(syncServiceListener)
    }

    /**
     * Reports this object's syncType field, not the type of the service that failed.
     */
    fun syncFailedTrigger(syncFailed: SyncBase.SyncStatus.Failed) {
        for (syncServiceListener in mSyncServiceListeners) {
            syncFailed.also {
                syncServiceListener.syncFailed(syncType, it)
            }
        }
    }

    // Synchronized: the check below and the running flag the sync sets are one step, so two
    // threads (a list's sync and a screen's) can't both start.
    @JvmOverloads
    @Synchronized
    fun startSync(syncType: SyncType, isFullSync: Boolean, syncServiceListener: SyncListener? = null) {
        // If any sync is already running, the call does nothing. The new sync is not queued, and
        // the listener is never added, so it gets no callback.
        if (!isSyncRunning) {
            //Add our listener after we check the isSyncRunning property.
            syncServiceListener?.let {
                addSyncServiceListener(StartSyncListener(it))
            }
            //Lookup our sync service and run a sync.
            mSyncServices[syncType]?.apply {
                sync(isFullSync)
            }
        }
    }
}
