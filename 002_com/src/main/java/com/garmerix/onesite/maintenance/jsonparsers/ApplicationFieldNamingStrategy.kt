package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field

/**
 * The server's keys are the field names with a capital first letter ("siteName" reads "SiteName");
 * a @SerializedName on the field still wins.
 */
class ApplicationFieldNamingStrategy : FieldNamingStrategy {
    override fun translateName(f: Field): String = FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(f)
}
