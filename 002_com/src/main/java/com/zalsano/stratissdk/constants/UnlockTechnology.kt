package com.zalsano.stratissdk.constants

import android.os.Parcel
import android.os.Parcelable

/**
 * Encapsulates the technology pathways communicated to the Bucloud backend during an unlock
 * request. This technology is used to signal what type of locking device is being used, and
 * if the unlock occurs over the internet, or via ble communication.
 *
 * @property technology Unlock technology/locking device.
 */
enum class UnlockTechnology(val technology: String): Parcelable {
    /**
     * The technology strings are what gets reported to Bucloud. Parceling uses the constant name
     * instead, so editing these strings leaves parcels intact.
     */
    ENGAGE_BLE("ENGAGE (BLE)"),
    DORMAKABA_BLE("DormaKaba (BLE)"),
    BRIVO_ONLINE("Brivo (Online)"),
    BRIVO_BLE("Brivo (BLE)"),
    SALTO_BLE("Salto (BLE)");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name, which createFromParcel resolves with valueOf.
        parcel.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnlockTechnology> = object: Parcelable.Creator<UnlockTechnology> {
            override fun createFromParcel(parcel: Parcel): UnlockTechnology {
                // Throws if the string is null or names no current constant, so both sides must
                // share these names.
                return UnlockTechnology.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UnlockTechnology?> {
                return arrayOfNulls(size)
            }

        }
    }


}
