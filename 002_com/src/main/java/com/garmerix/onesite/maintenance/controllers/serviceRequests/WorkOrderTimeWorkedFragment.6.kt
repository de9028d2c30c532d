package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.content.Intent
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.InventoryListFragment
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.NewInventoryItemFragment
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.barcodescanner.ServiceRequestBarcodeScannerActivity
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DecimalFormat
import org.greenrobot.greendao.query.WhereCondition

class WorkOrderTimeWorkedFragment : BaseFragment(),
    TextWatcher, OnBackPressed, DatePickerDialog.OnDateSetListener,
    WorkOrderRequired {

    private val mSaveItemListener = object : SaveItemListenerAdapter() {
        override fun onBackPressed() {

            // The listener can fire after the fragment is detached, so a null activity is skipped.
            // Any other host activity fails the cast.
            if (activity != null) {
                (activity as WorkOrderDetailsActivity).onBackPressed()
            }
        }
    }

    private val mAttributeSelectorListener = object : AttributeSelectorListenerAdapter() {

        override fun onUpdateValueFromActionSheet(action: OneSiteAction?) {
            if (action != null) {
                // Only an existing action id that differs is replaced. A work order without an
                // action id keeps it null, and an unchanged id causes no write.
                if (workOrder.actionId != null && action.actionId != workOrder.actionId) {
                    workOrder.actionId = action.actionId
                    workOrder.update()
                }
            } else {
                if (workOrder.actionId != null) {
                    workOrder.actionId = null
                    workOrder.update()
                }

            }

            /* refresh view with new category */
            setDetailInfoView(view, getString(R.string.ins_action), action?.actionName, getString(R.string.unassigned))
        }

        override fun onUpdateValueFromActionSheet(contact: OneSiteContact?, isBillResident: Boolean?) {
            if (contact != null) {
                mOneSiteContact = contact
                mOneSiteContact!!.contactId = contact.contactId
                setDetailInfoView(view, getString(R.string.ins_contact_label), contact.name, getString(R.string.unassigned))
            } else {
                setDetailInfoView(view, getString(R.string.ins_contact_label), "", getString(R.string.unassigned))
            }
        }
    }

    private fun setDetailInfoView(parentView: View?, title: String, detail: String?, hint: String?) {
        // A null parentView makes the casts throw. That exception is logged and the row is left
        // unchanged.
        try {
            val textView: TextView = parentView?.findViewById<View>(R.id.text_view_title) as TextView

            val detailTextView: TextView = parentView?.findViewById<View>(R.id.text_view_detail) as TextView

            val accessoryImageView = parentView?.findViewById<View>(R.id.image_view_accessory) as ImageView

            textView.text = title
            detailTextView.text = detail
            detailTextView.hint = hint
            accessoryImageView.visibility = View.VISIBLE

            // Rows are highlighted by matching their title text against errorFieldList, so titles
            // must equal the strings stored there.
            if (errorFieldList?.contains(title) == true) {
                textView.setTextColor(resources.getColor(R.color.light_orange))
            } else {
                textView.setTextColor(resources.getColor(R.color.switch_property_text))
            }


        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }

    }


    private fun setDetailInfoView(parentView: View?, title: String, detail: String?, showDetailIndicator: Boolean?, isSwitch: Boolean) {
        var textView: View? = null
        try {
            textView = parentView?.findViewById(R.id.text_view_title)
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
            return
        }

        try {
            (textView as TextView).text = title
            // Switch rows only get a title. The accessory indicator is shown here but never
            // hidden, and a null showDetailIndicator throws into the logging catch.
            if (!isSwitch) {
                val detailTextView = parentView?.findViewById<View>(R.id.text_view_detail) as TextView
                detailTextView.text = detail
                if (showDetailIndicator!!) {
                    val accessoryImageView = parentView?.findViewById<View>(R.id.image_view_accessory) as ImageView
                    accessoryImageView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    private var DEFAULT_AMOUNT_VALUE: Double = 0.0
    private var mAttributeFrameLayoutContainerId: Int = 0
    private var mOneSiteWorkLog: OneSiteWorkLog? = null
    private var mOneSiteContact: OneSiteContact? = null
    private var waitingForResult: Boolean = false

    private var errorFieldList: ArrayList<String>? = null

    fun scanBarcode() {
        val intent = Intent(activity, ServiceRequestBarcodeScannerActivity::class.java)
        // waitingForResult is set after the scanner is launched, and RC_BARCODE_CAPTURE identifies
        // the result.
        startActivityForResultNoPIN(intent, RC_BARCODE_CAPTURE)
        waitingForResult = true
    }

    private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, predicate: WhereCondition.PropertyCondition) {
        // Does nothing when there is no fragment manager.
        supportFragmentManager?.run {
            val selectorFragment = AttributeSelectorFragment.newInstance(title)
            selectorFragment.attributeType = attributeType
            selectorFragment.setListener(mAttributeSelectorListener)
            selectorFragment.predicate = predicate
            val ft = this.beginTransaction()
            selectorFragment.show(ft, "")
        }
    }

    private fun showAddInventoryFragment(inventroyItemId: String?, problemCategoryId: String?) {
        val fragmentManager = supportFragmentManager ?: return

        val fragmentName = NewInventoryItemFragment::class.java.canonicalName ?: ""

        if (isTablet()) {
            val inventoryListFragment = InventoryListFragment.newInstance(workOrder.id, 0, false, isTablet(), inventroyItemId, problemCategoryId)

            val ft = fragmentManager.beginTransaction()
            inventoryListFragment.isCancelable = false
            // The tablet inventory dialog cannot be cancelled. It is committed with state loss
            // allowed, so it still shows after instance state has been saved.
            ft.add(inventoryListFragment, "")
            ft.commitAllowingStateLoss()
        } else {
            //This is phone!!!
            val fragment = this.findFragmentByTag(NewInventoryItemFragment::class.java)
            if (fragment != null) {
                this.attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, fragmentName, null, false)
            } else {
                val newInventoryItemFragment = NewInventoryItemFragment.newInstance(isTablet(), workOrder.id)
                if (isNotNullOrBlank(inventroyItemId)) {
                    // inventroyItemId must be numeric, or toLong throws.
                    newInventoryItemFragment.inventoryItemId = inventroyItemId!!.toLong()
                }
                this.replaceFragment(mAttributeFrameLayoutContainerId, newInventoryItemFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, fragmentName, null, false)
            }

        }
    }

    /**
     * Whole seconds only: the integer division drops the sub-second part of currentTotalTime
     * before the hours are worked out. A null work log counts as zero time, so the cost is 0.0. A
     * null hourlyRate throws. Example: 5,400,500 ms gives 5400 s, which is 1.5 h, and at a rate of
     * 20.0 the cost is 30.00.
     */
    fun calculateLaborCost(hourlyRate: Double?): Double? {
        // whole seconds of the logged time, converted to hours
        val timeInSec: Float = ((mOneSiteWorkLog?.currentTotalTime ?: 0L) / 1000).toFloat();
        val time: Float = timeInSec / 3600

        // Rounds to two decimals and parses the text back with the same format, so the default
        // locale's decimal separator round-trips. If parsing fails the result stays 0.0.
        val df = DecimalFormat("0.00")
        var finalValue = df.format((time * hourlyRate!!))

        var number = 0.00
        try {
            val finalValueDecimal = df.parse(finalValue.toString())
            number = finalValueDecimal.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return number
    }

    fun save() {
        TimeWorkedValidation()
        if (isTrue(mOneSiteWorkLog?.billResident) && mOneSiteContact != null) {
            try {
                // A non-positive amount marks the amount field with an error and ends the save
                // before the work log is written.
                if (mOneSiteWorkLog != null && mOneSiteWorkLog?.billResidentAmount != null && mOneSiteWorkLog?.billResidentAmount!! <= 0) {
                    val mTextView_order_amount = view?.findViewById<CurrencyEditText>(R.id.editText_view)
                    mTextView_order_amount?.error = getString(R.string.ins_amount_error)
                    return
                }
                // This adds to the work order's due charges and persists it before isFieldsValid
                // runs. A null amount throws here, the empty catch swallows it, and the save
                // carries on.
                workOrder.totalDueCharges += mOneSiteWorkLog?.billResidentAmount!!
                workOrder.update()
            } catch (e: Exception) {

            }
        } else {
            // When the resident is not billed, or no contact was chosen, the amount is reset to
            // 0.0.
            mOneSiteWorkLog?.billResidentAmount = DEFAULT_AMOUNT_VALUE
        }
        if (isFieldsValid()) {
            if (mOneSiteWorkLog == null) {
                return
            }


            var timeWorkedString: String? = null
            timeWorkedString = Utils.calculateTotalTime(mOneSiteWorkLog?.currentTotalTime)
            if (timeWorkedString != null) {

                //Split the worked time into hours and minutes
                val workTimeTokens = timeWorkedString.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                mOneSiteWorkLog?.workedHours = Integer.parseInt(workTimeTokens[0])
                mOneSiteWorkLog?.workedMinutes = Integer.parseInt(workTimeTokens[1])

                val startDate = mOneSiteWorkLog?.startDate
                val endDate = mOneSiteWorkLog?.endDate
                mOneSiteWorkLog?.workStartTime = startDate
                mOneSiteWorkLog?.newEndWorkTime = endDate

            }
            mOneSiteWorkLog?.update()

            //Check if consumption logs are required for the action...
            //This might involve presenting another dialog to fill out consumption logs if they are.

            val oneSiteAction = greenDaoHelper.getActionById(mOneSiteWorkLog!!.actionId)
            // When consumption logs are required, saveWorkLog is not called here. The consumption
            // log screen takes over and reports back through mSaveItemListener.
            if (isTrue(oneSiteAction?.isConsumptionLogRequired)) {
                if (isTablet()) {
                    val addConLogFragment =
                            AddConsumptionLogFragment.newInstance(isTablet(),
                                    workOrder, mOneSiteWorkLog, mAttributeFrameLayoutContainerId)
                    addConLogFragment?.let {
                        it.setListener(mSaveItemListener)
                        supportFragmentManager?.let {
                            // On tablets the dialog is 75% of the window's measured size. For
                            // example, 1600x2560 gives 1200x1920. An unmeasured or missing window
                            // gives 0.
                            addConLogFragment.show(object : BaseDialogFragment.GetSizeInterface {
                                override fun getHeight(): Int {
                                    return (0.75 * (activity?.window?.decorView?.measuredHeight
                                            ?: 0)).toInt()
                                }

                                override fun getWidth(): Int {
                                    return (0.75 * (activity?.window?.decorView?.measuredWidth
                                            ?: 0)).toInt()
                                }
                            }, it, "")
                        }
                    }
                } else {
                    val fragmentName = AddConsumptionLogFragment::class.java.canonicalName ?: ""

                    // A consumption log fragment already under that tag is reused with the
                    // listener attached again, rather than a second one being created.
                    val fragment = this.findFragmentByTag(AddConsumptionLogFragment::class.java)
                    if (fragment != null) {
                        (fragment as AddConsumptionLogFragment).setListener(mSaveItemListener)
                        this.attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentName, null, false)
                    } else {
                        val addConLogFragment =
                                AddConsumptionLogFragment.newInstance(isTablet(),
                                        workOrder, mOneSiteWorkLog, mAttributeFrameLayoutContainerId)
                        addConLogFragment.setListener(mSaveItemListener)
                        this.replaceFragment(mAttributeFrameLayoutContainerId, addConLogFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentName, null, false)
                    }

                }
            } else {
                saveWorkLog()
            }
        }
    }

}
