/*
 * FrameLayout that caps its measured width and height at optional maximums read from the
 * MaxFrameLayout styleable attributes. The constructors load the caps unless the view is in edit
 * mode. onMeasure rewrites the incoming measure specs before handing them to normal FrameLayout
 * measurement.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.garmerix.onesite.maintenance.R

class MaxFrameLayout : FrameLayout {

    /**
     * Zero or any negative value means no cap; only positive values affect measuring.
     */
    var maxHeight = -1
    var maxWidth = -1

    /**
     * No attributes are read here, so both caps stay -1 unless they are set in code.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Skipped in the layout editor, so previews are measured without caps.
        if (!isInEditMode) {
            init(context, attrs)
        }
    }

    constructor(context: Context,
                attrs: AttributeSet,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            init(context, attrs)
        }
    }


    constructor(context: Context,
                attrs: AttributeSet,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        if (!isInEditMode) {
            init(context, attrs)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.also{ attributeSet ->
            val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxFrameLayout)

            // An attribute left unset yields -1, which keeps that dimension uncapped. recycle must
            // follow, once both values are read.
            this.maxHeight = attributes.getDimensionPixelSize(0, -1)
            this.maxWidth = attributes.getDimensionPixelSize(1, -1)
            attributes.recycle()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var widthMeasure = widthMeasureSpec
        var heightMeasure = heightMeasureSpec

        if (maxHeight > 0) {
            val maxHeightSpec = View.MeasureSpec.getSize(heightMeasureSpec)
            when (View.MeasureSpec.getMode(heightMeasureSpec)) {
                // With no parent limit, the cap becomes an AT_MOST bound; for example, maxHeight
                // 300 gives AT_MOST 300.
                View.MeasureSpec.UNSPECIFIED -> {
                    heightMeasure = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                }
                // The smaller bound wins: a parent AT_MOST 500 with cap 300 gives AT_MOST 300,
                // while a parent AT_MOST 200 stays 200.
                View.MeasureSpec.AT_MOST -> {
                    heightMeasure = View.MeasureSpec.makeMeasureSpec(
                            Math.min(maxHeightSpec, maxHeight), View.MeasureSpec.AT_MOST)
                }
                // An exact size above the cap is cut to the cap and stays EXACTLY; for example,
                // EXACTLY 500 with cap 300 becomes EXACTLY 300.
                View.MeasureSpec.EXACTLY -> {
                    heightMeasure = View.MeasureSpec.makeMeasureSpec(
                            Math.min(maxHeightSpec, maxHeight), View.MeasureSpec.EXACTLY)
                }
            }
        }

        // Width follows the same three-mode rules as height, using maxWidth.
        if (maxWidth > 0) {

            val maxWidthSpec = View.MeasureSpec.getSize(widthMeasureSpec)
            when (View.MeasureSpec.getMode(widthMeasureSpec)) {
                View.MeasureSpec.UNSPECIFIED -> {
                    widthMeasure = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
                }
                View.MeasureSpec.AT_MOST -> {
                    widthMeasure = View.MeasureSpec.makeMeasureSpec(
                            Math.min(maxWidthSpec, maxWidth), View.MeasureSpec.AT_MOST)
                }
                View.MeasureSpec.EXACTLY -> {
                    widthMeasure = View.MeasureSpec.makeMeasureSpec(
                            Math.min(maxWidthSpec, maxWidth), View.MeasureSpec.EXACTLY)
                }
            }
        }

        // Only the adjusted specs reach FrameLayout, so its children are measured within the caps.
        super.onMeasure(widthMeasure, heightMeasure)
    }


}
