/*
 * Turns a lock list response into a StratisLockCollection. decodeResponse parses the body and
 * walks the locks array, passing each element and the whole response to decodeLockObject.
 * decodeLockObject reads the shared fields, picks a lock subclass from unlock_technology and fills
 * in technology-specific data; each branch builds metadata through decodeLockMeta, which calls
 * decodeUnlockCommand. Errors from any lock are rewrapped as NetworkErrorParseFailed, so one
 * malformed lock fails the whole decode and no partial collection is returned.
 */
package com.zalsano.stratissdk.network.decoding

import com.zalsano.stratissdk.constants.UnlockTechnology
import com.zalsano.stratissdk.error.NetworkErrorParseFailed
import com.zalsano.stratissdk.model.UnlockCommand
import com.zalsano.stratissdk.model.lock.BrivoBLELock
import com.zalsano.stratissdk.model.lock.BrivoOnlineLock
import com.zalsano.stratissdk.model.lock.DormaKabaLock
import com.zalsano.stratissdk.model.lock.EngageLock
import com.zalsano.stratissdk.model.lock.SaltoBLELock
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.model.lock.StratisLockCollection
import com.zalsano.stratissdk.model.lock.StratisLockMetadata
import org.json.JSONObject

class StratisLockDecoder {

    internal fun decodeResponse(lockResponseString: String): StratisLockCollection {

        val responseObject = try {
            JSONObject(lockResponseString)
        } catch (e: Exception) {
            throw NetworkErrorParseFailed("Unable to convert response into JSON.\n ${e.localizedMessage}")
        }

        // getJSONArray throws when locks is missing or not an array, while an empty array is
        // accepted and yields an empty collection.
        val locks = try {
            responseObject.getJSONArray("locks")
        } catch (e: Exception) {
            throw NetworkErrorParseFailed("Key: locks invalid from response object.\n ${e.localizedMessage}")
        }

        val stratisLocks = mutableListOf<StratisLock>()

        for (i in 0 until locks.length()) {

            val lockObject = locks.getJSONObject(i)

            // Any exception from decodeLockObject is rewrapped here with its message, so callers
            // see only NetworkErrorParseFailed. This includes a raw JSONException,
            // NoSuchElementException, or a NetworkErrorParseFailed thrown inside.
            try {
                stratisLocks.add(decodeLockObject(lockObject, responseObject))
            } catch (e: Exception) {
                throw NetworkErrorParseFailed("parseLockResponse failed: ${e.localizedMessage}")
            }
        }

        return StratisLockCollection(stratisLocks)
    }

    /**
     * model, id, name and meta are required for every technology and throw JSONException when
     * missing. The top-level response is passed in only for the Brivo BLE branch.
     */
    private fun decodeLockObject(lockObject: JSONObject, lockResponseObject: JSONObject): StratisLock {

        val model = lockObject.getString("model")
        val id = lockObject.getString("id")
        val name = lockObject.getString("name")
        val metaObject = lockObject.getJSONObject("meta")

        // Compares the lock's unlock_technology string with each enum entry's technology value. A
        // missing key, or a string matching no entry, makes this throw, and decodeResponse turns
        // that into a parse failure.
        val unlockTechnology = UnlockTechnology.values().first {
            it.technology == lockObject.getString("unlock_technology")
        }

        // Because this when is an expression with no else, it must cover every UnlockTechnology
        // value, so adding an enum entry requires a new branch here.
        return when (unlockTechnology) {

            UnlockTechnology.SALTO_BLE -> {

                // Salto locks carry their key data and installation id on the lock entry itself.
                // Either one missing aborts with a specific parse error before the metadata is
                // read.
                val saltoData = try {
                    lockObject.getString("salto_binary_key_data")
                } catch (e: Exception) {
                    throw NetworkErrorParseFailed("Key: salto_binary_key_data invalid on Salto Lock data")
                }

                val tenantId = try {
                    lockObject.getString("salto_installation_id")
                } catch (e: Exception) {
                    throw NetworkErrorParseFailed("Key: salto_installation_id invalid on Salto Lock data")
                }

                val meta = decodeLockMeta(metaObject)

                // isActionable is set to false at decode time here, as in the Brivo BLE and
                // DormaKaba branches.
                SaltoBLELock(
                    metaData = meta,
                    identifier = id,
                    model = model,
                    name = name,
                    isActionable = false,
                    saltoBinaryKeyData = saltoData,
                    saltoInstallationID = tenantId
                )
            }

            UnlockTechnology.BRIVO_BLE -> {

                // Brivo BLE credentials are shared by all locks and live on the response object
                val credential = try {
                    lockResponseObject.getString("brivo_ble_credential")
                } catch (e: Exception) {
                    throw NetworkErrorParseFailed("Key: brivo_ble_credential invalid on Brivo Lock data")
                }

                val userId = try {
                    lockResponseObject.getString("brivo_user_id")
                } catch (e: Exception) {
                    throw NetworkErrorParseFailed("Key: brivo_user_id invalid on Brivo Lock data")
                }

                val meta = decodeLockMeta(metaObject)

                BrivoBLELock(
                    metaData = meta,
                    identifier = id,
                    model = model,
                    name = name,
                    isActionable = false,
                    brivoUserID = userId,
                    credential = credential
                )
            }

            // Engage and Brivo online locks need only the common fields and metadata, and no
            // isActionable argument is passed for them.
            UnlockTechnology.ENGAGE_BLE -> {
                val meta = decodeLockMeta(metaObject)

                EngageLock(
                    metaData = meta,
                    identifier = id,
                    model = model,
                    name = name,
                )
            }

            UnlockTechnology.BRIVO_ONLINE -> {
                val meta = decodeLockMeta(metaObject)

                BrivoOnlineLock(
                    metaData = meta,
                    identifier = id,
                    model = model,
                    name = name,
                )
            }

            UnlockTechnology.DORMAKABA_BLE -> {
                val meta = decodeLockMeta(metaObject)

                DormaKabaLock(
                    metaData = meta,
                    identifier = id,
                    model = model,
                    name = name,
                    isActionable = false
                )
            }
        }
    }

    /**
     * Builds lock metadata with mixed strictness. expiration_date, serial_number and
     * bluetooth_reader_id fall back to empty strings and unit_id to 0 when absent. resident_lock
     * and unit_name are required and throw JSONException, which decodeResponse rewraps.
     */
    private fun decodeLockMeta(lockMetadataObject: JSONObject): StratisLockMetadata {

        val expDate = lockMetadataObject.optString("expiration_date")
        val serialNumber = lockMetadataObject.optString("serial_number")
        val unitId = lockMetadataObject.optInt("unit_id")
        val unlockCommandObject = lockMetadataObject.optJSONObject("unlock_command")
        val bleId = lockMetadataObject.optString("bluetooth_reader_id")
        val residentLock = lockMetadataObject.getBoolean("resident_lock")
        val unitName = lockMetadataObject.getString("unit_name")
        // access_point_id is optional in a different way: when it is missing, the value becomes
        // null rather than an empty string.
        val accessPointId = try {
            lockMetadataObject.getString("access_point_id")
        } catch (e: Exception) {
            null
        }

        // An unlock_command that is absent or not an object reaches decodeUnlockCommand as null,
        // so the metadata's unlockCommand is null.
        val unlockCommand = decodeUnlockCommand(unlockCommandObject)

        return StratisLockMetadata(
            expirationDate = expDate,
            unitResidentLock = residentLock,
            serialNumber = serialNumber,
            unitId = unitId,
            unitName = unitName,
            unlockCommand = unlockCommand,
            bluetoothReaderId = bleId,
            accessPointID = accessPointId
        )
    }

    /**
     * Returns null for a missing command. Otherwise seqNum, prefetch and svrCmds are all required,
     * and any of them missing throws up to decodeResponse.
     */
    private fun decodeUnlockCommand(unlockCommandObject: JSONObject?): UnlockCommand? {

        if (unlockCommandObject == null) {
            return null
        }

        val seqNum = unlockCommandObject.getInt("seqNum")
        val prefetch = unlockCommandObject.getBoolean("prefetch")

        val svrCmds = unlockCommandObject.getJSONArray("svrCmds")
        // Array needs a starting value for each slot, so every slot is set to an empty string and
        // then overwritten in order. For example, svrCmds ["a","b"] becomes a two-element array
        // "a", "b", and an empty JSON array gives an empty array.
        val svrCmdsNativeArray = Array(svrCmds.length()) { "" }

        for (i in 0 until svrCmds.length()) {
            svrCmdsNativeArray[i] = svrCmds.getString(i)
        }

        return UnlockCommand(
            seqNum = seqNum,
            prefetch = prefetch,
            svrCmds = svrCmdsNativeArray
        )
    }
}
