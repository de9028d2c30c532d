/*
 * Configures the EU Fabrikam region with the UK locale, the en-GB tag and day-first UK date
 * patterns, but leaves isUK false so checks meant only for the UK do not apply.
 */
package com.garmerix.onesite.maintenance.localization.uk

import com.garmerix.onesite.maintenance.localization.Localization

import java.util.Locale

class EUEDRLocalization : Localization<UKDatetimeLocalization>() {
	override val countryName = "EU Fabrikam"
	override val fullName: String = "European Union - Fabrikam"
	override var locale: Locale = Locale.UK
	override val isUK: Boolean = false
	override val devStagURL: String = "https://staging.example/mobile-api"
	override val stagURL: String = "https://staging.example/mobile-api"
	override val prodURL: String = "https://fabrikam.prod.example/mobile-api"
	override val preprodURL: String = "https://preprod.example/mobile-api"
	override val ocrturl: String = "http://ocrt.example/mobile-api"
	override val toLanguageTag: String = "en-GB"
	/**
	 * Each instance builds its own UKDatetimeLocalization, so its formatter objects are not shared
	 * with other regions.
	 */
	override val datetimeLocalization: UKDatetimeLocalization = UKDatetimeLocalization()

}
