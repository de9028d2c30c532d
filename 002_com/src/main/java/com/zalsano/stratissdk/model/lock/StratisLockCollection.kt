/*
 * Holds a fixed set of locks and answers internal queries by filtering them by concrete subtype or
 * serial number. Every query filters the private collection again on each call. Reassigning
 * allLocks therefore never changes what these methods return.
 */
package com.zalsano.stratissdk.model.lock

class StratisLockCollection(locks: Collection<StratisLock>) {

    private val locks: Collection<StratisLock> = locks
    var allLocks: Collection<StratisLock> = locks

    /**
     * Only the first serial match is checked. If that match is not a BLELock, the result is null
     * even when a later BLE lock has the same serial.
     */
    internal fun lockWithSerialNumber(serialNumber: String): BLELock? {
        return locks.firstOrNull {
            it.metaData.serialNumber == serialNumber
        } as? BLELock
    }

    internal fun engageLocks(): List<EngageLock> {
        return locks.filterIsInstance<EngageLock>()
    }

    internal fun dormaKabaLocks(): List<DormaKabaLock> {
        return locks.filterIsInstance<DormaKabaLock>()
    }

    internal fun saltoBLELocks(): List<SaltoBLELock> {
        return locks.filterIsInstance<SaltoBLELock>()
    }

    internal fun brivoOnlineLocks(): List<BrivoOnlineLock> {
        return locks.filterIsInstance<BrivoOnlineLock>()
    }

    /**
     * With no BLE locks this returns true, because all() on an empty list is true.
     */
    internal fun allBLELocksScanned(): Boolean {
        return bleDevices().all { it.isActionable }
    }

    internal fun bleDevices(): Collection<BLELock> {
        return locks.filterIsInstance<BLELock>()
    }

    internal fun hasBLELocks(): Boolean {
        return bleDevices().isNotEmpty()
    }

    internal fun hasDormaKabaLocks(): Boolean {
        return dormaKabaLocks().isNotEmpty()
    }
}
