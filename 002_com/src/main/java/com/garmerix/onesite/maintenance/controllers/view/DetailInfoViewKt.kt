@file:JvmName("DetailInfoViewKt")

package com.garmerix.onesite.maintenance.controllers.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

/**
 * Same colours as DetailInfoView.error. Works on any view holding title_textview and stores no
 * flag.
 */
fun View.setDetailError(hasError: Boolean) {
    (findViewById<View>(R.id.title_textview) as? TextView)?.setTextColor(resources.getColor(if (hasError) R.color.light_orange else R.color.switch_property_text))
}

fun View.setDetailInfoView(title: String?, detail: String?, showDetailIndicator: Boolean) = setDetailInfoView(title, detail, null, showDetailIndicator)
/**
 * For plain views. The indicator is only ever made visible, never hidden.
 */
fun View.setDetailInfoView(title: String?, detail: String?, placeholderText: String? = null, showDetailIndicator: Boolean = placeholderText.isNotNullOrBlank()) {
    try {
        val titleTextView = findViewById<View>(R.id.title_textview) as? TextView
        val detailTextView = findViewById<View>(R.id.detail_textview) as? TextView
        val detailIndicatorImageView = findViewById<View>(R.id.detail_indicator) as? ImageView

        titleTextView?.text = title
        detailTextView?.text = detail
        detailTextView?.hint = placeholderText
        if (showDetailIndicator) {
            detailIndicatorImageView?.visibility = View.VISIBLE
        }
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so callers never see a failure.
        EventLogger.sharedInstance().logEvent(context, e.message, e, null)
    }


}
