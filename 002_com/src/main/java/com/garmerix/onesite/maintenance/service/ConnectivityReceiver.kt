/*
 * Tracks whether the device can reach the network and notifies registered listeners of changes.
 * Broadcasts and syncs that fail on the network both call connectedLogic, which sets the state
 * offline straight away when no network is available and otherwise pings in the background. The
 * state lives in the companion as lastState, whose setter resets OkHttp on reconnect and notifies
 * listeners only once a PIN is set and sites are loaded.
 */
package com.garmerix.onesite.maintenance.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.isFalse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ConnectivityReceiver: BroadcastReceiver() {

    /**
     * Added to SyncService in init, so every receiver instance registers its own listener; only
     * failures flagged as network failures trigger a reconnect check.
     */
    val syncListener: SyncListener = object : SyncListener {
            override fun syncStarted(syncType: SyncService.SyncType, message: String) {
            }

            override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {
            }

            override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) {
            }

            override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
                syncStatus.ifNetworkFailed {
                    connectedLogic()
                }

            }
    }
    init {
        SyncService.addSyncServiceListener(syncListener)
    }

    override fun onReceive(context: Context, intent: Intent) {

        connectedLogic()
    }

    companion object {
        val listeners = mutableSetOf<ConnectivityReceiverListener>()
        var lastState = NetworkService.isNetworkAvailable()
            /**
             * Ignores repeated values, so listeners hear only transitions: false then true
             * notifies once, and a second true does nothing.
             */
            private set(pIsConnected) {
                        if (field == pIsConnected) return

                        field = pIsConnected
                        if (field) {
                            NetworkService.resetOkHttp()
                        }

                        Log.d(ConnectivityReceiver::class.java.name, "status changed = $field")
                            if (SessionService.userPIN.isNotEmpty() && greenDaoHelper.sites != null) {
                                synchronized(listeners) {
                                    // Iterates a copy, so a listener may add or remove listeners
                                    // during its callback without a concurrent modification error.
                                    for (lListener in listeners.toSet()) {
                                        lListener.onNetworkConnectionChanged(field)
                                    }
                                }
                            }
        }
        fun connectedLogic() {
            // With no network at all, no ping is attempted and the state goes offline immediately.
            if (NetworkService.isNetworkAvailable().isFalse) {
                lastState = false
                return
            }
            runPing()
        }
        // Pings again after each failed attempt until the network is reachable
        private fun runPing() {
            Single.create<NetworkService.NetworkStatus> { emitter ->
                    if (emitter.isDisposed) return@create
                    NetworkService.pingGoogle(false) {
                        emitter.onSuccess(it)
                    }
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Each result is handled one second after the ping answers, on the main
                    // thread; an Error sets lastState false before the next ping.
                    if (it is NetworkService.NetworkStatus.Error) {
                        if (lastState) {
                            lastState = false
                        }
                        runPing()
                    } else {
                        lastState = true
                    }
                }
                .subscribe()
        }
    }

    /**
     * Called from whichever thread sets lastState, which is the main thread for ping results.
     */
    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

}
