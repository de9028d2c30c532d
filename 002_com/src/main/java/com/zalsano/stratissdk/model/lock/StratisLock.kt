/*
 * Models a lock that can start its own device activation and report progress to a listener, and
 * that can be packed into a Parcel. activate() first posts STARTED itself, then hands the lock to
 * the shared activation service. That service's callback goes through unlockSequenceHandler, which
 * maps any service error to a public error before passing it on. writeToParcel and CREATOR must
 * use the same field order: model, identifier, name, the flag, then the metadata.
 */
package com.zalsano.stratissdk.model.lock

import android.os.Parcel
import android.os.Parcelable

import com.zalsano.stratissdk.error.DeviceActivationServiceError
import com.zalsano.stratissdk.error.ErrorAggregator
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.listener.StratisDeviceActivationListener
import com.zalsano.stratissdk.network.service.ServiceProvider

open class StratisLock(val model: String, val identifier: String, val name: String, open var isActionable: Boolean = false, internal val metaData: StratisLockMetadata) : Parcelable {

    private val errorAggregator = ErrorAggregator()
    var listener: StratisDeviceActivationListener? = null

    fun activate() {
        this.listener?.stratisDeviceActivationDidPostEvent(this, DeviceActivationEvent.STARTED, null)
        // If the shared provider has no activation service, the call is skipped and the listener
        // only ever sees STARTED.
        ServiceProvider.shared.deviceActivationService?.activateDevice(this) { event, error ->
            unlockSequenceHandler(event, error)
        }
    }

    private fun unlockSequenceHandler(event: DeviceActivationEvent, error: DeviceActivationServiceError?) {
        // The listener is read again on each event, so a listener set or cleared during activation
        // affects the events that come after.
        listener?.stratisDeviceActivationDidPostEvent(this, event, error?.let { errorAggregator.mapToPublicError(it) })
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(identifier)
        parcel.writeString(name)
        // Parcel has no boolean write here, so the flag travels as 1 or 0 and is read back with !=
        // 0.
        parcel.writeInt(if (isActionable) 1 else 0)
        metaData.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StratisLock> = object : Parcelable.Creator<StratisLock> {
            override fun createFromParcel(source: Parcel): StratisLock {
                 // The reads follow the write order exactly; each !! throws if a null string was
                 // written.
                 return StratisLock(source.readString()!!, source.readString()!!, source.readString()!!, source.readInt() != 0, StratisLockMetadata.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<StratisLock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
