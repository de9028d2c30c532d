/*
 * Supplies the US values for the Localization base: country names, a US flag, locale and language
 * tag, server base addresses for each stage, an OCR endpoint and the date-time helper. Every
 * member is a fixed value except locale, which is a var and so can be reassigned after
 * construction.
 */
package com.garmerix.onesite.maintenance.localization.us

import com.garmerix.onesite.maintenance.localization.Localization

import java.util.Locale

class USLocalization : Localization<USDatetimeLocalization>() {
    override val countryName: String = "USA"
    override val fullName: String = "United States"
    override val isUS: Boolean = true
    override var locale: Locale = Locale.US

    override val devStagURL: String = "https://api-dev.staging.example"
    override val preprodURL: String = "https://api-preprod.staging.example"
    override val stagURL: String = "https://api.staging.example"
    override val prodURL: String = "https://api.example"

    override val ocrturl: String = "http://ocr.example/mobile-api"
    override val toLanguageTag: String = "en-US"

    override val datetimeLocalization: USDatetimeLocalization = USDatetimeLocalization()

}
