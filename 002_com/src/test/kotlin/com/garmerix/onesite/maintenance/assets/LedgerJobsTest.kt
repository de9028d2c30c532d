/*
 * Drives the resident ledger module of MainMenuActivity under Robolectric: the resident list and
 * its status filter, one resident's ledger and transaction detail, and the manual, edited and card
 * payment flows. Each test opens the module through AssetsStart.toMainMenu, and most go through
 * mariasLedger, then click views and wait with waitFor until an adapter or AssetsStart.server's
 * store shows the step's effect. ShadowLooper.idleMainLooper after each click runs the work the
 * click posted, so the next lookup sees the new screen. AssetsStart.stop runs after every test.
 */
package com.garmerix.onesite.maintenance.assets

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.assets.AssetsStart.tapRow
import com.garmerix.onesite.maintenance.assets.AssetsStart.texts
import com.garmerix.onesite.maintenance.assets.AssetsStart.waitFor
import io.card.payment.ui.Appearance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The resident ledger module from the main menu (residents by status, a ledger, its payments). */
@RunWith(RobolectricTestRunner::class)
// The card library's classes come without the stack map frames the JVM's verifier asks for; instrumented, they get them.
@Config(instrumentedPackages = ["io.card.payment"])
class LedgerJobsTest {
    /**
     * Runs after each test, passed or failed, so the next test starts from its own AssetsStart
     * setup.
     */
    @After
    fun stop() = AssetsStart.stop()

    private fun pickFilter(main: android.app.Activity, name: String) {
        // R.id.filter is clicked only while the list has no adapter yet; in a later call, since
        // the tests pick a filter twice, the list is already filled and is searched directly.
        if (main.findViewById<ListView>(R.id.filter_list).adapter == null) main.findViewById<android.view.View>(R.id.filter).performClick()
        ShadowLooper.idleMainLooper()
        val filters = main.findViewById<ListView>(R.id.filter_list)
        // first throws if no entry equals name, so a wrong label fails here instead of clicking
        // some other row; the adapter's items must be the display strings for this comparison to
        // match.
        val at = (0 until filters.adapter.count).first { filters.adapter.getItem(it) == name }
        // Uses the child at the same index as the adapter position, which holds only while the
        // list is scrolled to its top.
        filters.performItemClick(filters.getChildAt(at), at, 0)
        ShadowLooper.idleMainLooper()
    }

    /**
     * findViewById can return null before the screen is inflated; callers inside waitFor guard
     * this with ?. and treat null as zero items.
     */
    private fun residents(main: android.app.Activity) = main.findViewById<RecyclerView>(R.id.res_ledger_result_recyclerView)

    private fun ledger(main: android.app.Activity) = main.findViewById<RecyclerView>(R.id.res_ledger_detail_list_recyclerView)

    /** Taps the first view under [root] that shows [text]. */
    private fun tapText(root: View, text: String) {
        // Waits until some TextView shows the text; if several match, the first one in findAll's
        // order is clicked.
        waitFor { AssetsStart.findAll(root, TextView::class.java).any { it.text.toString() == text } }
        AssetsStart.findAll(root, TextView::class.java).first { it.text.toString() == text }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the ledger row that shows [description]. */
    private fun tapTransaction(main: android.app.Activity, description: String) {
        // Waits for the ledger to have items before laying it out, or there would be no rows to
        // search.
        waitFor { (ledger(main)?.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView has no child views until it is measured and laid out, so childCount would
        // be zero without this; only rows that fit the laid-out area are searched.
        AssetsStart.layOut(ledger(main))
        val list = ledger(main)
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).contains(description) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The view holding the form cell's title [title] and its value. */
    private fun cell(main: android.app.Activity, title: String): View =
        AssetsStart.findAll(main.window.decorView, TextView::class.java).first { it.text.toString() == title }.parent as View

    /**
     * Shared opening for the payment tests: the module, the resident with a ledger, and a loaded
     * ledger.
     */
    private fun mariasLedger(): MainMenuActivity {
        val main = AssetsStart.toMainMenu(DrawerTypes.RESIDENT_LEDGER)
        // The wait is for exactly two rows, so index 1 below is the second of the two.
        waitFor { (residents(main)?.adapter?.itemCount ?: 0) == 2 }
        // Sorted by first name: James Carter, then Maria Lopez (the one with a ledger).
        tapRow(residents(main), 1)
        // Returns only once the ledger has items, so callers can press make-payment or tap a row
        // at once.
        waitFor { (ledger(main)?.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    @Test
    fun residentsByStatusLedgerAndTransactionDetail() {
        // Opens the module directly instead of using mariasLedger, because the list is filtered
        // before any resident is picked.
        val main = AssetsStart.toMainMenu(DrawerTypes.RESIDENT_LEDGER)
        waitFor { (residents(main)?.adapter?.itemCount ?: 0) == 2 }
        // The status filter: only the resident with a pending move-out stays.
        pickFilter(main, "Pending Move-Outs")
        // The filter narrows the two rows to one.
        waitFor { residents(main).adapter!!.itemCount == 1 }
        // Laid out so texts can read the single row's child views.
        AssetsStart.layOut(residents(main))
        // startsWith, because the row's text carries more after the name.
        assertTrue(texts(residents(main)).any { it.startsWith("James Carter") })
        pickFilter(main, "Residents")
        // Choosing "Residents" brings back both rows.
        waitFor { residents(main).adapter!!.itemCount == 2 }
        tapRow(residents(main), 1)
        waitFor { (ledger(main)?.adapter?.itemCount ?: 0) > 0 }
        // Every text on screen is passed as the assertion message, so a failure prints what was
        // actually shown.
        val shown = texts(main.window.decorView)
        assertTrue(shown.toString(), shown.contains("Maria Lopez (Current)") && shown.contains("Rent December") && shown.contains("$125.00"))

        // The ledger row's detail shows the transaction's type and description joined, which is
        // the text awaited next.
        tapTransaction(main, "Rent December")
        waitFor { texts(main.window.decorView).contains("Rent - Monthly rent") }
    }

    @Test
    fun manualPaymentEditedPaymentAndARejectedCard() {
        val main = mariasLedger()
        // The server's store, where posted payments are looked up by collection name.
        val store = AssetsStart.server.store()

        // A manual payment: without an amount it is refused (the amount is flagged), with one it is posted.
        main.findViewById<View>(R.id.res_ledger_detail_make_payment).performClick()
        tapText(main.window.decorView, "Manual Payment")
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment) != null }
        // The amount field is cleared first, so whatever the form put there by default is not
        // posted.
        cell(main, "AMOUNT").findViewById<EditText>(R.id.standard_edittext_item_cell).setText("")
        main.findViewById<View>(R.id.res_ledger_process_payment).performClick()
        ShadowLooper.idleMainLooper()
        // The refusal shows only as the AMOUNT title turning light_orange; no payment reaches the
        // store.
        assertEquals(ContextCompat.getColor(main, R.color.light_orange), cell(main, "AMOUNT").findViewById<TextView>(R.id.standard_title_item_cell).currentTextColor)
        assertTrue(store.all("ledgerPayments").isEmpty())
        cell(main, "AMOUNT").findViewById<EditText>(R.id.standard_edittext_item_cell).setText("100")
        main.findViewById<View>(R.id.res_ledger_process_payment).performClick()
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment_done)?.isShown == true }
        // single fails if the store holds no payment or more than one, so this also proves the
        // refused attempt posted nothing.
        assertEquals(100.0, store.all("ledgerPayments").single().get("Amount").asDouble, 0.001)
        // Closing the confirmation returns to the ledger, which the next section taps again.
        main.findViewById<View>(R.id.res_ledger_process_payment_done).performClick()
        ShadowLooper.idleMainLooper()

        // The earlier check payment, edited: posting needs a reason; with one the server gets the new amount.
        tapTransaction(main, "Payment - check")
        waitFor { texts(main.window.decorView).contains("Payment - Resident payment") }
        // The edit action is a menu item of the activity, clicked through its shadow rather than a
        // view.
        shadowOf(main).clickMenuItem(R.id.menu_edit_resident_ledger_transaction)
        waitFor { main.findViewById<View>(R.id.res_ledger_edit_payment_post) != null }
        // The edit form's amount field uses a different EditText id than the manual payment form.
        cell(main, "AMOUNT").findViewById<EditText>(R.id.custom_cell_details_edittext).setText("1000")
        main.findViewById<View>(R.id.res_ledger_edit_payment_post).performClick()
        ShadowLooper.idleMainLooper()
        // Without a reason the post button is not posted; its own text turns into the field error
        // message.
        assertEquals(main.getString(R.string.sr_new_field_errormessage), main.findViewById<TextView>(R.id.res_ledger_edit_payment_post).text.toString())
        (cell(main, "REASON").parent as View).performClick()
        waitFor { main.findViewById<View>(R.id.note_edittext) != null }
        main.findViewById<EditText>(R.id.note_edittext).setText("Amount keyed wrong")
        // Saving the note returns to the edit form, where the post button is shown again.
        main.findViewById<View>(R.id.save_button).performClick()
        waitFor { main.findViewById<View>(R.id.res_ledger_edit_payment_post)?.isShown == true }
        main.findViewById<View>(R.id.res_ledger_edit_payment_post).performClick()
        // Compares the stored amount exactly; 1000.0 is exact as a double, so no tolerance is
        // needed.
        waitFor { store.find("ledgerPayments", 1962L)?.get("Amount")?.asDouble == 1000.0 }
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment_done)?.isShown == true }
        main.findViewById<View>(R.id.res_ledger_process_payment_done).performClick()
        ShadowLooper.idleMainLooper()

        // A card payment of the balance due: a number that fails the card check is shown as an error.
        waitFor { main.findViewById<View>(R.id.res_ledger_detail_make_payment)?.isShown == true }
        main.findViewById<View>(R.id.res_ledger_detail_make_payment).performClick()
        tapText(main.window.decorView, "Scan Card")
        waitFor { main.findViewById<View>(R.id.balance_due_view) != null }
        // The balance due view fills the payment amount; the card entry form appears after it.
        main.findViewById<View>(R.id.balance_due_view).performClick()
        waitFor { main.findViewById<View>(R.id.card_number) != null }
        val card = main.findViewById<EditText>(R.id.card_number)
        card.setText("4111111111111112")
        // Idles so any check the text change posted has run before the color is read.
        ShadowLooper.idleMainLooper()
        // The error color is the card library's own Appearance value, not an app resource.
        assertEquals(Appearance.TEXT_COLOR_ERROR, card.currentTextColor)
        // The confirm button stays disabled while the number fails.
        assertFalse(main.findViewById<View>(R.id.confirm_payment_button).isEnabled)
    }

    @Test
    fun aManualPaymentsConfirmationLabelsItsAmounts() {
        val main = mariasLedger()
        main.findViewById<View>(R.id.res_ledger_detail_make_payment).performClick()
        tapText(main.window.decorView, "Manual Payment")
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment) != null }
        cell(main, "AMOUNT").findViewById<EditText>(R.id.standard_edittext_item_cell).setText("100")
        main.findViewById<View>(R.id.res_ledger_process_payment).performClick()
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment_done)?.isShown == true }
        // One payment of 100 must be in the store before the confirmation's rows are read.
        assertEquals(100.0, AssetsStart.server.store().all("ledgerPayments").single().get("Amount").asDouble, 0.001)
        // Each amount on the confirmation stands beside its label.
        fun row(label: Int) = texts(main.findViewById<View>(label).parent as View)
        // Only the label is compared here; the balance value beside it depends on the ledger's
        // data.
        assertEquals(main.getString(R.string.balance_bf_update), row(R.id.res_ledger_manual_payment_balance_label).first())
        // An exact list: the label first, then the formatted amount, and nothing else in that row.
        assertEquals(listOf(main.getString(R.string.sr_amount), "\$100.00"), row(R.id.res_ledger_manual_payment_amount_label))
        assertEquals(main.getString(R.string.balance_af_update), row(R.id.res_ledger_manual_payment_resulting_balance_label).first())
    }

    /** A manual payment keyed from its decimal point (".", then ".50") posts fifty cents. */
    @Test
    fun aManualPaymentKeyedFromItsDecimalPoint() {
        val main = mariasLedger()
        main.findViewById<View>(R.id.res_ledger_detail_make_payment).performClick()
        tapText(main.window.decorView, "Manual Payment")
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment) != null }
        val amount = cell(main, "AMOUNT").findViewById<EditText>(R.id.standard_edittext_item_cell)
        // The "." is set alone before the digits are appended, so the field passes through a text
        // with no digits at all.
        amount.setText(".")
        amount.append("50")
        main.findViewById<View>(R.id.res_ledger_process_payment).performClick()
        waitFor { main.findViewById<View>(R.id.res_ledger_process_payment_done)?.isShown == true }
        // ".50" posts as 0.5, within the 0.001 tolerance.
        assertEquals(0.5, AssetsStart.server.store().all("ledgerPayments").single().get("Amount").asDouble, 0.001)
    }

    /** A card the property takes, changed to one it refuses (American Express): the payment can no longer be confirmed. */
    @Test
    fun aCardChangedToATypeThePropertyRefusesCannotBeConfirmed() {
        val main = mariasLedger()
        main.findViewById<View>(R.id.res_ledger_detail_make_payment).performClick()
        tapText(main.window.decorView, "Scan Card")
        waitFor { main.findViewById<View>(R.id.balance_due_view) != null }
        main.findViewById<View>(R.id.balance_due_view).performClick()
        waitFor { main.findViewById<View>(R.id.card_number) != null }
        // mapOf keeps insertion order, so the card number is set first and the name last; each key
        // is a view id.
        mapOf(R.id.card_number to "4111111111111111", R.id.expiration_date to "12/30", R.id.cvv_number to "123",
            R.id.zip_code_number to "75201", R.id.name_on_card to "Maria Lopez").forEach { (field, text) -> main.findViewById<EditText>(field).setText(text) }
        // Idles once after all five fields are set so the form's checks have run before the button
        // is read.
        ShadowLooper.idleMainLooper()
        assertTrue(main.findViewById<View>(R.id.confirm_payment_button).isEnabled)
        // Only the number changes; the other four fields keep the values that had enabled the
        // button.
        main.findViewById<EditText>(R.id.card_number).setText("378282246310005")
        ShadowLooper.idleMainLooper()
        assertFalse(main.findViewById<View>(R.id.confirm_payment_button).isEnabled)
    }
}
