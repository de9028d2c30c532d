/*
 * Parses a JSON string into a list whose elements have the given class, using Gson and a list type
 * built at runtime.
 */
package com.garmerix.onesite.maintenance.service

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import com.garmerix.onesite.maintenance.gson

class ListDel(private val clazz: Class<*>): (String) -> List<*> {
	override fun invoke(json: String): List<*> {
		try {
			val jsonArray = JsonParser().parse(json)
			if (jsonArray is JsonArray) {
				// The element class is known only at runtime, so the ArrayList type is built from
				// clazz instead of a type literal.
				val parameterized = TypeToken.getParameterized(ArrayList::class.java, clazz)
				return gson.fromJson<List<Any>>(jsonArray, parameterized.type)
			}
		} catch(ignore: Exception) {}
		// Anything that is not a parsable JSON array yields an empty list
		return ArrayList<Any>()
	}
}
