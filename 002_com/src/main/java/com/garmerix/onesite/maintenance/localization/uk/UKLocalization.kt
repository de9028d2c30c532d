/*
 * Configures the United Kingdom region, the only one shown with isUK set to true. Its prodURL
 * matches EUGNLocalization, while its staging, preprod and OCRT URLs match both EU regions.
 */
package com.garmerix.onesite.maintenance.localization.uk

import com.garmerix.onesite.maintenance.localization.Localization

import java.util.Locale

class UKLocalization : Localization<UKDatetimeLocalization>() {
	override val countryName = "UK"
	override val isUK: Boolean = true

	override val fullName: String = "United Kingdom"
	override var locale: Locale = Locale.UK

	override val devStagURL: String = "https://staging.example/mobile-api"
	override val stagURL: String = "https://staging.example/mobile-api"
	override val prodURL: String = "https://northwind.prod.example/mobile-api"
	override val preprodURL: String = "https://preprod.example/mobile-api"
	override val ocrturl: String = "http://ocrt.example/mobile-api"
	override val toLanguageTag: String = "en-GB"
	/**
	 * A fresh UKDatetimeLocalization for each instance gives this region its own formatter
	 * objects.
	 */
	override val datetimeLocalization: UKDatetimeLocalization = UKDatetimeLocalization()



}
