/*
 * Parses a Gson JSON document of move-out inspections in two stages and saves each stage with
 * insertOrReplaceInTx. First, MetaData yields section templates, task templates and response
 * statuses, which are saved together. Then the Inspections array becomes OneSiteTurnCaddy objects
 * whose preset is built from those templates. The caller's templates and array lists are appended
 * to and stay filled after the call.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.GreenDaoJson
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.ParseOptions
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.getSafe
import com.garmerix.onesite.maintenance.models.insertOrReplaceInTx

/**
 * Both lists are appended to and never cleared, so any entries present before invoke are saved as
 * well.
 */
internal class TurnCaddyMoveOutInspectionsImport(
    val jsonString: String,
    val templates: ArrayList<OneSiteTurnCaddyAreaTemplate>,
    val array: ArrayList<OneSiteTurnCaddy>
) : () -> Unit {

    override fun invoke() {
        // An empty string skips all parsing and saving and leaves both lists unchanged.
        if (jsonString.isNotEmpty()) {
            // Gson throws if the text is not valid JSON or its root is not an object; a missing
            // MetaData, Checklist, Tasks, ResponseStatuses or Inspections key gives null, which
            // fails on first use.
            val jsonObject = JsonParser().parse(jsonString).asJsonObject
            val persist = arrayListOf<GreenDaoBase<*, *>>()
            val metaData = jsonObject.getAsJsonObject("MetaData")
            // parse tcCheckList
            val checklist = metaData.getAsJsonObject("Checklist")
            // Sections is optional: when this lookup gives null, no section templates are added,
            // but templates is still saved below.
            checklist.getSafe("Sections")?.asJsonArray?.run {
                templates.addAll(toList(OneSiteTurnCaddyAreaTemplate::class.java.getAll()))
            }
            persist.addAll(templates)
            // parse task templates
            val tasks = metaData.getAsJsonArray("Tasks")
            persist.addAll(tasks.toList(OneSiteTurnCaddyTaskTemplate::class.java.getAll()))
            // parse responseStatuses
            val responseStatus = metaData.getAsJsonArray("ResponseStatuses")
            persist.addAll(responseStatus.toList(OneSiteTurnCaddyItemStatus::class.java.getAll()))

            // The three metadata groups are written in one call, before any inspection is parsed.
            persist.insertOrReplaceInTx()
            persist.clear()
            // parse inspections
            val inspections = jsonObject.getAsJsonArray("Inspections")
            // The preset runs on each new caddy before its fromJson and is built from templates,
            // which by now holds the sections parsed above.
            val options = ParseOptions<OneSiteTurnCaddy>().apply {
                preSet = AddTemplatesToTurnCaddy(templates)
            }
            array.addAll(inspections.toList(OneSiteTurnCaddy::class.java.getAll(), options))

            // Writes the whole array, including any caddies it held before this call.
            array.insertOrReplaceInTx()
        }
    }
}

// Creates one T per array element, applies the preset and fills it from the element's JSON.
private inline fun <reified T : GreenDaoJson<T, *>> JsonArray.toList(
    all: Iterable<T>,
    options: ParseOptions<T> = ParseOptions()
): List<T> {
    val parsed = ArrayList<T>()
    for (i in 0 until size()) {
        // T needs a public no-argument constructor; otherwise the reflection exception propagates.
        val item = T::class.java.newInstance()
        options.preSet(item)
        // Each element must be a JSON object or the cast throws. The same all collection is passed
        // for every element; for example, 3 elements give 3 new items, 3 preset calls and 3
        // fromJson results.
        parsed.add(item.fromJson(get(i) as JsonObject, false, all))
    }
    return parsed
}
