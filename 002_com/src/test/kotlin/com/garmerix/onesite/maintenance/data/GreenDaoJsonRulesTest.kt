/*
 * Checks the value rules of the entity JSON readers against one parsed object. extractValue and
 * extractValueInt keep the given default unless the field holds a positive number, while
 * extractValueForPermissionFlag also accepts zero. A key that is missing or JSON null falls back
 * to the default.
 */
package com.garmerix.onesite.maintenance.data

import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.models.extractValue
import com.garmerix.onesite.maintenance.models.extractValueForPermissionFlag
import com.garmerix.onesite.maintenance.models.extractValueInt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The value rules the entities' JSON readers rest on. */
@RunWith(RobolectricTestRunner::class)
class GreenDaoJsonRulesTest {
    private val json = JsonParser().parse(
            """{"Zero":0,"Seven":7,"Negative":-3,"Null":null,"Text":"abc","Flag":true}""").asJsonObject

    @Test
    fun numbersOnlyReplaceTheDefaultWhenPositive() {
        assertEquals(7L, extractValue(json, "Seven", 5L))
        assertEquals(5L, extractValue(json, "Zero", 5L))
        assertEquals(5L, extractValue(json, "Null", 5L))
        assertEquals(5L, extractValue(json, "Missing", 5L))
        assertEquals(7, extractValueInt(json, "Seven", 2))
        assertEquals(2, extractValueInt(json, "Negative", 2))
    }

    @Test
    fun permissionFlagsAcceptZeroButNotNegatives() {
        assertEquals(0L, extractValueForPermissionFlag(json, "Zero", 9L))
        assertEquals(9L, extractValueForPermissionFlag(json, "Negative", 9L))
        // With no field and a null default, the flag reader returns null, so it passes its default
        // through unchanged.
        assertEquals(null, extractValueForPermissionFlag(json, "Missing", null))
    }

}
