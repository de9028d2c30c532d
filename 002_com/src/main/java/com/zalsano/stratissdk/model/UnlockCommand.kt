package com.zalsano.stratissdk.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * A command issued by Bucloud for one Engage lock, sent to the lock encrypted.
 */
class UnlockCommand(val seqNum: Int, val prefetch: Boolean, val svrCmds: Array<String>) {

    /**
     * The JSON the lock receives: the sequence number and the server commands in order.
     */
    internal fun serverCommand(): ByteArray =
        JSONObject().put("seqNum", seqNum).put("svrCmds", JSONArray(svrCmds.toList())).toString().toByteArray()
}
