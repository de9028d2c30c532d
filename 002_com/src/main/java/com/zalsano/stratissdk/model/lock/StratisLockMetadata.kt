/*
 * Carries a lock's Bucloud metadata as a Parcelable. writeToParcel writes the scalar fields, then
 * a presence flag for unlockCommand followed by that command's fields. CREATOR reads them back in
 * exactly that order, because a Parcel holds no field names. unlockCommand is the only var, so it
 * can be replaced after construction.
 */
package com.zalsano.stratissdk.model.lock

import android.os.Parcel
import android.os.Parcelable

import com.zalsano.stratissdk.model.UnlockCommand

/**
 * The Bucloud metadata of a lock. writeToParcel and CREATOR read and write the same fields in the
 * same order.
 */
class StratisLockMetadata(
    val expirationDate: String,
    val unitResidentLock: Boolean,
    val serialNumber: String,
    val unitId: Int,
    val unitName: String,
    var unlockCommand: UnlockCommand?,
    val bluetoothReaderId: String,
    val accessPointID: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expirationDate)
        // Booleans travel as ints, 1 for true and 0 for false, and any nonzero value is read back
        // as true.
        parcel.writeInt(if (unitResidentLock) 1 else 0)
        parcel.writeString(serialNumber)
        parcel.writeInt(unitId)
        parcel.writeString(unitName)
        parcel.writeString(bluetoothReaderId)
        // bluetoothReaderId and accessPointID are written before unlockCommand, although the
        // constructor lists them after it. The read side must follow this write order, not the
        // constructor's.
        parcel.writeString(accessPointID)
        val command = unlockCommand
        // This presence flag works as follows: 0 means no command follows, and 1 means seqNum,
        // prefetch and svrCmds follow.
        parcel.writeInt(if (command != null) 1 else 0)
        if (command != null) {
            parcel.writeInt(command.seqNum)
            parcel.writeInt(if (command.prefetch) 1 else 0)
            parcel.writeStringArray(command.svrCmds)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StratisLockMetadata> = object : Parcelable.Creator<StratisLockMetadata> {
            override fun createFromParcel(source: Parcel): StratisLockMetadata {
                // The non-null string fields are asserted with !!, so a parcel that holds null for
                // any of them throws on read.
                val expirationDate = source.readString()!!
                val unitResidentLock = source.readInt() != 0
                val serialNumber = source.readString()!!
                val unitId = source.readInt()
                val unitName = source.readString()!!
                val bluetoothReaderId = source.readString()!!
                val accessPointID = source.readString()
                val unlockCommand = if (source.readInt() != 0) {
                    // The arguments are evaluated left to right, which matches the write order of
                    // seqNum, prefetch, then svrCmds.
                    UnlockCommand(source.readInt(), source.readInt() != 0, source.createStringArray()!!)
                } else null
                return StratisLockMetadata(expirationDate, unitResidentLock, serialNumber, unitId, unitName,
                    unlockCommand, bluetoothReaderId, accessPointID)
            }

            override fun newArray(size: Int): Array<StratisLockMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
