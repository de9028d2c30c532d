package com.garmerix.onesite.maintenance.serviceRequests

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * J27: the contact sheet of a unit's current resident (as the sync stores it) offers the
 * resident's e-mail and phone, and each choice hands the matching intent to the system.
 */
@RunWith(RobolectricTestRunner::class)
class ContactFragmentTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun residentStored() {
        SessionService.userId = 12
        SessionService.currentSiteId = 3
        DBSessionService.getSession()
        GsonParser.readContacts("""[{"UnitId":101,"FirstName":"Ann","LastName":"Lee","Email":"ann@example.com",
            "Phone":"5551234567","Status":"6","UnitNumber":"101"}]""", app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ContactFragment.newInstance(101L).show(activity.supportFragmentManager, ContactFragment.TAG)
        ShadowLooper.idleMainLooper()
    }

    private fun options(): List<TextView> {
        val sheet = activity.supportFragmentManager.findFragmentByTag(ContactFragment.TAG)!!.requireView()
        val optionView = sheet.findViewById<LinearLayout>(R.id.option_view)
        return (0 until optionView.childCount).map { optionView.getChildAt(it).findViewById<TextView>(R.id.action_sheet_option) }
    }

    @Test
    fun theSheetNamesTheResidentAndEachOptionStartsItsIntent() {
        val sheet = activity.supportFragmentManager.findFragmentByTag(ContactFragment.TAG)!!.requireView()
        assertEquals("Ann Lee", sheet.findViewById<TextView>(R.id.action_sheet_title).text.toString())
        val options = options()
        assertEquals(2, options.size)

        options[0].performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val sent = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("ann@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        options[1].performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
    }
}
