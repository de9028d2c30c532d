/*
 * Ignores the JSON element it receives; invoking it only returns Unit.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement

internal object TurnCaddiesNoOp : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) = Unit

}
