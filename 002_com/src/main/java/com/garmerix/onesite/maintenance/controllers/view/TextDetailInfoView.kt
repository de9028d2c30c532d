/*
 * A detail cell that only passes the standard text layout to DetailInfoView. The @JvmOverloads
 * constructor supports creation from code or from XML.
 */
package com.garmerix.onesite.maintenance.controllers.view

import android.content.Context
import android.util.AttributeSet

import com.garmerix.onesite.maintenance.R

open class TextDetailInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : DetailInfoView(context, attributeSet, defStyle, R.layout.standard_text_view)
