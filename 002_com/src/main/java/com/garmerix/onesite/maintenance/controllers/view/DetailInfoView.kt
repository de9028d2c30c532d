/*
 * A collapsible title/detail row for forms, built by inflating a layout into this FrameLayout and
 * then reading custom XML attributes. The title, detail, hint and indicator properties all look up
 * child views by id on each access, so the inflated layout holds the state. A text watcher on the
 * detail view re-runs the error check on every edit. After layout, it decides whether the expand
 * arrow and ellipsis show, based on whether the text reaches maxLineCount lines. Taps toggle
 * expansion through expandDetails unless an outside click listener replaces the built-in one.
 * Extension functions give any View the same title colouring and filling.
 */
package com.garmerix.onesite.maintenance.controllers.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

open class DetailInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0, layoutId: Int = R.layout.standard_cell_view) : FrameLayout(context, attributeSet, defStyle) {

    companion object {
        /**
         * Collapsed height in lines; for example, 7 lines of text shows the expand arrow, while 6
         * lines does not.
         */
        val maxLineCount = 7
    }

    private var expandable = true
    /**
     * Only recolours the title; the detail text is left unchanged.
     */
    var error: Boolean = false
        set(value) {
            field = value
            findViewById<TextView>(R.id.title_textview)?.setTextColor(resources.getColor(if (value) R.color.light_orange else R.color.switch_property_text))
        }

    val errorChecks = ErrorHolders()
    /**
     * A set of extra error predicates, so adding the same lambda instance twice keeps only one.
     */
    class ErrorHolders {
        val errorChecks = mutableSetOf<() -> Boolean>()
        fun addErrorFound(found: () -> Boolean) {
            errorChecks += found
        }
    }

    var isRequired = false


    var title: String?
        get() = findViewById<TextView>(R.id.title_textview)?.text.toString()
        set(value) {
            // Skipping an unchanged title keeps a flagged error from being cleared by a redundant
            // set.
            if (findViewById<TextView>(R.id.title_textview)?.text == value) return

            error = false
            findViewById<TextView>(R.id.title_textview)?.text = value
        }

    var detail: String?
        get() = findViewById<TextView>(R.id.detail_textview)?.text.toString()
        set(value) {
            findViewById<TextView>(R.id.detail_textview)?.text = value
            // Every detail assignment also resets inputType to the multi-line flag.
            findViewById<TextView>(R.id.detail_textview)?.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

    var text: String?
        get() = detail
        set(value) { detail = value }

    var detailIndicator: Boolean
        get() = findViewById<ImageView>(R.id.detail_indicator)?.visibility == View.VISIBLE
        set(value) {
            findViewById<ImageView>(R.id.detail_indicator)?.visibility = when (value) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }


    val isDetailsExpanded: Boolean
        get() = (findViewById<TextView>(R.id.detail_textview)?.maxLines ?: 0) > maxLineCount
    val maxLinesReached: Boolean
        get() = (findViewById<TextView>(R.id.detail_textview)?.lineCount ?: 0) >= maxLineCount

    /**
     * Expansion is allowed only while the flag is set, the detail indicator is hidden and the
     * layout has an expand_indicator.
     */
    var isExpandale: Boolean
        get() =
            expandable
                    && findViewById<ImageView>(R.id.detail_indicator)?.visibility != View.VISIBLE
                    && findViewById<ImageView>(R.id.expand_indicator) != null
        set(value) {
            // Stores the flag; true installs the built-in expand toggle.
            this.expandable = value

            // Setting true replaces any click listener installed through setOnClickListener with
            // the toggle.
            when (expandable) {
                true -> super.setOnClickListener {
                    expandDetails(!isDetailsExpanded)
                }
                else -> expandDetails(false, fromDegree = 0f, toDegree = 0f)
            }
        }


    override fun setOnClickListener(l: OnClickListener?) {
        // An outside listener turns off expansion, so the tap no longer toggles the detail text.
        isExpandale = false
        super.setOnClickListener(l)
    }

    /**
     * With the defaults, duration is 0 and both angles are equal, so the arrow snaps straight to
     * 270° when expanding or 90° when collapsing. fillAfter keeps it there.
     */
    private fun expandDetails(expandDetails: Boolean, duration: Long = 0, fromDegree: Float = if (expandDetails) 270f else 90f, toDegree: Float = if (expandDetails) 270f else 90f) {
        // These guards make the call a no-op when expansion is not possible, when the text is
        // under 7 lines, when it is already in the requested state, or when the arrow is not
        // showing.
        if (!isExpandale) return
        if (!maxLinesReached) return
        if (expandDetails == isDetailsExpanded) return
        if (findViewById<ImageView>(R.id.expand_indicator)?.visibility != View.VISIBLE) return

        val rotate = RotateAnimation(
                fromDegree,
                toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
                .apply {
                    this.duration = duration
                    repeatCount = 0
                    fillAfter = true
                }

        findViewById<ImageView>(R.id.expand_indicator)?.animation = rotate
        findViewById<TextView>(R.id.detail_textview)?.isSingleLine = false
        findViewById<TextView>(R.id.detail_textview)?.maxLines = if (expandDetails) Int.MAX_VALUE else maxLineCount
        findViewById<TextView>(R.id.detail_textview)?.ellipsize = when (expandDetails) {
            true -> null
            false -> TextUtils.TruncateAt.END
        }
        findViewById<TextView>(R.id.ellipsis)?.visibility = when (expandDetails) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    var placeholderText: String?
        get() = findViewById<TextView>(R.id.detail_textview)?.hint.toString()
        set(value) {
            findViewById<TextView>(R.id.detail_textview)?.hint = value
        }

    fun setOnBarcodeScannerClickListener(onClickListener: OnClickListener) {
        findViewById<ImageView>(R.id.service_request_barcodescanner)?.setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.service_request_barcodescanner)?.visibility = View.VISIBLE
    }

    fun setDetailMultiLine() {
        findViewById<TextView>(R.id.detail_textview)?.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        findViewById<TextView>(R.id.detail_textview)?.isSingleLine = false
    }

    var ellipsizeSingleLine: Boolean
        get() = findViewById<TextView>(R.id.detail_textview)?.maxLines == 1 && findViewById<TextView>(R.id.detail_textview)?.ellipsize == TextUtils.TruncateAt.END
        set(value) = when (value) {
            true -> {
                findViewById<TextView>(R.id.detail_textview)?.maxLines = 1
                findViewById<TextView>(R.id.detail_textview)?.ellipsize = TextUtils.TruncateAt.END
            }
            else -> {
                findViewById<TextView>(R.id.detail_textview)?.maxLines = maxLineCount
                findViewById<TextView>(R.id.detail_textview)?.isSingleLine = false
                findViewById<TextView>(R.id.detail_textview)?.ellipsize = TextUtils.TruncateAt.END
            }
        }

    @JvmOverloads
    fun checkForErrors(setIfErrorFound: Boolean = true): Boolean {
        // A row fails if it is required with blank detail, or if any registered predicate returns
        // true. firstOrNull stops at the first true predicate, so later ones are not called.
        return when {
            (isRequired && detail.isNullOrBlank())
                    || errorChecks.errorChecks.firstOrNull { it() }.isNotNull() -> {
                // With setIfErrorFound false, a failure leaves the colour alone, but a pass still
                // clears it through the else branch.
                if (setIfErrorFound) error = true
                true
            }
            else -> {
                error = false
                false
            }
        }
    }
    /**
     * The three-argument call with a Boolean passes a null placeholder.
     */
    fun setDetailInfoView(title: String?, detail: String?, showDetailIndicator: Boolean) = setDetailInfoView(title, detail, null, showDetailIndicator)
    /**
     * By default, the detail indicator is shown when the placeholder text passes isNotNullOrBlank.
     * Setting the title first also clears the error state.
     */
    fun setDetailInfoView(title: String?, detail: String?, placeholderText: String? = null, showDetailIndicator: Boolean = placeholderText.isNotNullOrBlank()) {
        this.title = title
        this.detail = detail
        detailIndicator = showDetailIndicator
        this.placeholderText = placeholderText
    }


    init {
        // Inflation must come first, because every findViewById below depends on the inflated
        // children.
        View.inflate(context, layoutId, this)

        val array = context.obtainStyledAttributes(attributeSet, R.styleable.DetailInfoView, defStyle, 0)

        val detailTextView = findViewById<TextView>(R.id.detail_textview)
        detailTextView?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Typing clears an error once the input becomes valid, but never turns a row
                // orange while it is still being edited.
                checkForErrors(setIfErrorFound = false)
                if (!isExpandale) return
                findViewById<TextView>(R.id.detail_textview)?.apply {

                    // Resets a row left at fewer lines, such as one set by ellipsizeSingleLine,
                    // back to the 7-line collapsed form.
                    if (maxLines < maxLineCount) {
                        maxLines = maxLineCount
                        isSingleLine = false
                        ellipsize = TextUtils.TruncateAt.END
                        this@DetailInfoView.findViewById<TextView>(R.id.ellipsis)?.apply {
                            visibility = View.GONE
                        }
                    }

                    // Posted so lineCount reflects the new text after layout before the arrow and
                    // ellipsis are shown or hidden.
                    post {
                        this@DetailInfoView.findViewById<ImageView>(R.id.expand_indicator)?.apply {
                            visibility = when (maxLinesReached) {
                                true -> View.VISIBLE
                                else -> View.GONE
                            }
                        }
                        this@DetailInfoView.findViewById<TextView>(R.id.ellipsis)?.apply {
                            visibility = when (maxLinesReached) {
                                true -> View.VISIBLE
                                else -> View.GONE
                            }
                        }
                        if (maxLinesReached) expandDetails(false)

                    }


                }
            }
        })

        super.setOnClickListener {
            expandDetails(!isDetailsExpanded)
        }

        // Runs before any text is set, so lineCount is 0 and the maxLinesReached guard returns at
        // once.
        expandDetails(false)

        detailIndicator = array.getBoolean(R.styleable.DetailInfoView_detail_indicator, false)
        isRequired = array.getBoolean(R.styleable.DetailInfoView_is_required, false)
        ellipsizeSingleLine = array.getBoolean(R.styleable.DetailInfoView_ellipsize_single_line, false)
        title = array.getString(R.styleable.DetailInfoView_title) ?: ""
        // The attributes are applied after the watcher is attached, so assigning detail here
        // already triggers the error and line checks.
        detail = array.getString(R.styleable.DetailInfoView_detail) ?: ""

        // The TypedArray must be recycled after the last read.
        array.recycle()
    }
}

/**
 * Works on any view tree that contains a title_textview, not only on DetailInfoView.
 */
fun View.setDetailError(hasError: Boolean) {
    (findViewById<View>(R.id.title_textview) as? TextView)?.setTextColor(resources.getColor(if (hasError) R.color.light_orange else R.color.switch_property_text))
}

fun View.setDetailInfoView(title: String?, detail: String?, showDetailIndicator: Boolean) = setDetailInfoView(title, detail, null, showDetailIndicator)
/**
 * Unlike the member version, this one only ever makes the indicator visible and never hides it.
 * Any exception is logged through EventLogger instead of being thrown.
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
        EventLogger.sharedInstance().logEvent(context, e.message, e, null)
    }


}
