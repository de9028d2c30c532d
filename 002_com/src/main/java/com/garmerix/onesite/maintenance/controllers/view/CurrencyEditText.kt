/*
 * A currency input widget: it inflates a layout holding an edit field and a label showing the
 * currency symbol for localization.locale, then forwards text, colour, error, hint, input type,
 * selection and listener calls to that field. Every edit passes through DecimalDigitsInputFilter,
 * which rejects any change that leaves too many characters before or after the period. A text
 * watcher parses each new, distinct text to a Double and passes it to amountChanged. Because of
 * this, assigning amount or calling setText also fires that callback whenever the field's text
 * actually changes.
 */
package com.garmerix.onesite.maintenance.controllers.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.support.LogMethods
import java.text.NumberFormat
import java.util.Locale

class CurrencyEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), LogMethods {

    /**
     * The cast throws ClassCastException if the view was built with a context that is not an
     * Activity.
     */
    val activity get() = context as Activity

    /**
     * The field keeps this same instance as its filter, so later setMaxDigits calls apply to the
     * next edit without reinstalling the filter.
     */
    var decimalDigitsInputFilter = DecimalDigitsInputFilter()

    init {
        inflate(context, R.layout.currency_edit_text, this)

        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).apply {
            isFocusableInTouchMode = true
            // A number class with only the decimal flag gives a keyboard of digits and a period,
            // with no sign key.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }


        findViewById<TextView>(R.id.currency_textview).text =
            NumberFormat.getCurrencyInstance(localization.locale).currency.symbol

        // Replaces any filters declared in the layout with this single filter.
        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).apply {
            filters = arrayOf(decimalDigitsInputFilter)
        }

        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).addTextChangedListener(object :
            TextWatcher {
            // Holds the last text that was reported, so a repeat afterTextChanged with unchanged
            // text does not call amountChanged twice.
            private var lastAfter: String? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (lastAfter == s?.toString()) {
                    return
                }
                lastAfter = s?.toString()
                // Empty or unparsable text is reported as 0.0.
                amountChanged((lastAfter?.toDoubleOrNull() ?: 0.0))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    fun setText(text: String?) {
        // A null text, or a null result from tryErrorLog, becomes 0.0.
        val d = tryErrorLog { text?.toDouble() } ?: 0.0
        // Skips the write when the value already matches the parsed field, so the cursor stays put
        // and no callback fires. For example, field "5" and setText("5.00") does nothing. A
        // nonzero value is written with two decimals and a US period, such as 3.5 becoming "3.50".
        // Zero clears the field so the hint shows.
        if (d != amount) {
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setText(
                if (d != 0.0)
                    "%.2f".format(Locale.US, d)
                else
                    null
            )
        }
    }

    fun addTextChangedListener(eatch: TextWatcher) =
        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).addTextChangedListener(eatch)

    fun removeTextChangedListener(eatch: TextWatcher) =
        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).removeTextChangedListener(eatch)

    fun setTextColor(color: Int) =
        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setTextColor(color)

    /**
     * false removes the field's background. true changes nothing, so it cannot restore a
     * background that was removed earlier.
     */
    fun setUnderline(underlineText: Boolean) =
        if (underlineText)
            Unit
        else
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setBackground(null)

    var error
        get() = findViewById<AppCompatEditText>(R.id.editTextCurrency_view).error
        set(value) {
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).error = value
        }

    var inputType
        get() = findViewById<AppCompatEditText>(R.id.editTextCurrency_view).inputType
        set(value) {
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).inputType = value
        }

    var hint
        get() = findViewById<AppCompatEditText>(R.id.editTextCurrency_view).hint
        set(value) {
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).hint = value
        }

    fun setOnEditorActionListener(editor: TextView.OnEditorActionListener) =
        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setOnEditorActionListener(editor)

    /**
     * Clamps a too-large position to the text length, so length 4 with select 10 selects 4.
     */
    fun setSelection(select: Int) =
        findViewById<AppCompatEditText>(R.id.editTextCurrency_view).text?.length.let {
            if (it != null && it < select)
                findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setSelection(it)
            else
                findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setSelection(select)
        }

    /**
     * Reads through the field text, so unparsable text reads as 0.0. The setter goes through
     * setText, so 12.0 becomes "12.0" and then "12.00" in the field.
     */
    var amount
        get() =
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).text.toString()
                .toDoubleOrNull() ?: 0.0
        set(value) {
            setText(value.toString())
        }

    var text
        get() = findViewById<AppCompatEditText>(R.id.editTextCurrency_view).text
        set(value) {
            value?.let {
                findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setText(
                    if (value.toString().toDoubleOrNull() ?: 0.0 == 0.0) null
                    else value
                )
            }
            findViewById<AppCompatEditText>(R.id.editTextCurrency_view).setText(value)
        }

    /**
     * Defaults to a no-op and receives the parsed amount from the watcher.
     */
    var amountChanged: (Double) -> Unit = {}

    /**
     * JvmOverloads lets Java callers pass only the integer limit and keep the current decimal
     * limit.
     */
    @JvmOverloads
    fun setMaxDigits(digitsBeforePeriod: Int, digitsAfterPeriod: Int = decimalDigitsInputFilter.digitsAfterPeriod) =
        decimalDigitsInputFilter.setMaxDigits(digitsBeforePeriod, digitsAfterPeriod)

    class DecimalDigitsInputFilter : InputFilter {

        // By default, up to 6 characters before the period and 2 after.
        var digitsBeforePeriod = 6
        var digitsAfterPeriod = 2

        fun setMaxDigits(digitsBeforePeriod: Int, digitsAfterPeriod: Int = this.digitsAfterPeriod){
            this.digitsAfterPeriod = digitsAfterPeriod
            this.digitsBeforePeriod = digitsBeforePeriod
        }

        // Builds the text as it would be after the edit and rejects the edit if it exceeds the digit limits
        override fun filter(
            source: CharSequence, start: Int, end: Int,
            dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            // Nothing is being inserted, as in a pure deletion, so the change is accepted as is.
            if(start == end){
                return null
            }
            val removeLength = dend - dstart
            // Removes the replaced range [dstart, dend) from the existing text before the
            // insertion is spliced in at dstart.
            val dest = dest.toList().filterIndexed { index: Int, c: Char ->
                removeLength == 0 || index < dstart || index >= (dstart + removeLength)
            }.toMutableList()
            val  source = source.toList().filterIndexed { index: Int, c: Char ->
                start <= index && index <= end
            }
            dest.addAll(dstart, source)
            var newText = StringBuilder(dest.size).apply { dest.forEach { append(it) } }.toString()
            // With no period, the whole text counts as the integer part: "1234567" becomes
            // "1234567." with periodPos 7.
            if (!newText.contains(".")) {
                newText += "."
            }
            val periodPos = newText.indexOf(".")
            // This counts characters, not only digits. With limits 6 and 2, "1234567" is rejected
            // (7 > 6) and "123.456" is rejected (3 decimals > 2). Returning "" drops the
            // insertion, while null keeps it.
            return if (periodPos > digitsBeforePeriod || (newText.length - 1 - periodPos) > digitsAfterPeriod)
                ""
            else
                null
        }
    }

}
