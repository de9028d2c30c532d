/*
 * Configures the EU Northwind region with the UK locale, the en-GB tag and UK date patterns, and
 * keeps isUK false; only prodURL and the names differ from EUEDRLocalization.
 */
package com.garmerix.onesite.maintenance.localization.uk

import com.garmerix.onesite.maintenance.localization.Localization

import java.util.Locale

class EUGNLocalization : Localization<UKDatetimeLocalization>() {
	override val countryName = "EU Northwind"
	override val isUK: Boolean = false

	override val fullName: String = "European Union - Northwind"
	/**
	 * locale is a var, so callers can replace it at runtime, while toLanguageTag stays en-GB.
	 */
	override var locale: Locale = Locale.UK

	override val devStagURL: String = "https://staging.example/mobile-api"
	override val stagURL: String = "https://staging.example/mobile-api"
	override val prodURL: String = "https://northwind.prod.example/mobile-api"
	override val preprodURL: String = "https://preprod.example/mobile-api"
	override val ocrturl: String = "http://ocrt.example/mobile-api"
	override val toLanguageTag: String = "en-GB"
	override val datetimeLocalization: UKDatetimeLocalization = UKDatetimeLocalization()


}
