/*
 * Collects a resident's signature for a work order, or records that the resident declined to sign,
 * then moves on to the next screen. After the view is built, populateView adds up the work order's
 * work-log charges and sets the flags that the confirm path reads later. Once the resident signs,
 * the confirm button is enabled. Confirming checks that there is a signature or a ticked decline
 * box. upLoadResidentSignature then either posts a decline activity to the server, or saves the
 * signature bitmap to app storage and inserts an OneSiteImageDocument record for it. Navigation
 * differs between tablet and phone layouts: a separate activity or list replacement on tablets,
 * fragment replacement or back-stack pops on phones.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.github.gcacace.signaturepad.views.SignaturePad
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequestSignatureActivityRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPProgressDialog
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isTablet

import java.io.File
import java.io.FileOutputStream
import java.text.NumberFormat

/**
 * A fragment that also implements WorkOrderRequired. Every charge lookup, file name, database
 * record and server post here is keyed on workOrder.id.
 */
class ServiceRequestResidentSignature : BaseFragment(), WorkOrderRequired {

    private var mSignaturePad: SignaturePad? = null
    private var mEraseTextView: TextView? = null
    private var mConfirmButton: Button? = null
    private var mSRChargesTextView: TextView? = null
    private var mRSTopMessageTextView: TextView? = null
    private var mUserSignNotification: TextView? = null
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Set only in populateView, when the work order has charges above zero and mobile payment is
     * enabled. After a successful upload it chooses the outstanding-charges screen over the
     * service request list.
     */
    private var mGoThroughPaymentsWorkFlow = false
    private var mResidentAvailable = false
    private var mSRHasCharges = false
    private var mAllChargesDeclined = false
    /**
     * Mirrors the decline checkbox. While it is true, the confirm handler accepts an empty
     * signature pad and the upload takes the decline path.
     */
    private var mResidentHasDeclined = false

    private var mSavedInstancestate: Bundle? = null
    private var mGreenDaoHelper: GreenDaoHelper? = null
    private var mTotalChargesLayout: RelativeLayout? = null
    private var mDeclineChargesLayout: RelativeLayout? = null
    private var mAcceptedChargesLayout: RelativeLayout? = null
    private var mLayout1: View? = null
    private var mLayout2: View? = null
    private var mResidentDeclinedCheckBox: CheckBox? = null
    private var mainMenuActivity: MainMenuActivity? = null

    /**
     * Charge-type codes compared in setDetailCellView. Only DEFERRED_CHARGES_TYPE changes text
     * colours there.
     */
    private val PAID_CHARGES_TYPE = 1
    private val DEFERRED_CHARGES_TYPE = 2
    private var TOTAL_CHARGES_TYPE = 0

    override fun onResume() {
        super.onResume()
        // The title is set only on phones. It is set again on every resume, so it comes back when
        // this fragment returns from screens pushed on top of it.
        if (!isTablet) {
            setTitle(getString(R.string.resident_signature_title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstancestate = savedInstanceState
    }

    override fun onCreateView(inflater: LayoutInflater, containerViewGroup: ViewGroup?,
                              savedInstance: Bundle?): View? {
        // The cast assumes the host is an AppCompatActivity and would throw otherwise. Both calls
        // enable the Up button in the action bar.
        val actionBar =
                (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val bar =
                (activity as AppCompatActivity).supportActionBar
        bar?.setHomeButtonEnabled(true)

        mGreenDaoHelper = GreenDaoHelper

        val view = inflater.inflate(R.layout.resident_signature_fragment,
                containerViewGroup, false)
        if (view != null) {
            mSignaturePad = view.findViewById<View>(R.id.residentSignature_signature_pad) as SignaturePad
            // The signed listener is what enables the confirm and erase controls after the first
            // completed stroke.
            mSignaturePad?.setOnSignedListener(mSignedListener)
            mSRChargesTextView = view.findViewById<View>(R.id.service_request_charges_view) as TextView
            mRSTopMessageTextView = view.findViewById<View>(R.id.residentSignature_top_message) as TextView

            mEraseTextView = view.findViewById<View>(R.id.residentSignature_erase) as TextView
            mEraseTextView?.setOnClickListener(mEraseViewOnClickListener)

            mConfirmButton = view.findViewById<View>(R.id.residentSignature_confirm) as Button
            mConfirmButton?.setOnClickListener(mConfirmButtonClickListener)
            mUserSignNotification = view.findViewById<View>(R.id.user_finger_notification) as TextView

            mResidentDeclinedCheckBox = view.findViewById<View>(R.id.residentSignature_checkBox) as CheckBox
            mResidentDeclinedCheckBox?.setOnCheckedChangeListener(mResidentDeclineCheckBoxListener)

            mTotalChargesLayout = view.findViewById<View>(R.id.residentSignature_total_charges) as RelativeLayout
            mDeclineChargesLayout = view.findViewById<View>(R.id.residentSignature_declined_charges) as RelativeLayout
            mAcceptedChargesLayout = view.findViewById<View>(R.id.residentSignature_accepted_charges) as RelativeLayout


            mLayout1 = view.findViewById<View>(R.id.frameLayout1) as View
            mLayout2 = view.findViewById<View>(R.id.frameLayout2) as View

            // The host is cast to MainMenuActivity here. moveToServiceRequestListFragment casts it
            // again to start a sync.
            mainMenuActivity = activity as MainMenuActivity?

            mProgressDialog = RPProgressDialog.getInstance(activity,
                    getString(R.string.ins_total_charge_uploading_signature))
        }
        return view
    }

    /**
     * The first stroke hides the "sign here" hint. onSigned enables confirm and erase. onClear
     * does nothing, so both stay enabled after an erase, and the confirm handler must check
     * isEmpty itself.
     */
    private val mSignedListener = object : SignaturePad.OnSignedListener {
        override fun onStartSigning() {
            mUserSignNotification?.visibility = View.GONE
        }

        override fun onSigned() {
            mConfirmButton?.isEnabled = true
            mEraseTextView?.isEnabled = true
        }

        override fun onClear() {
        }
    }

    /**
     * Erasing wipes the pad and shows the hint again. It does not disable the confirm button.
     */
    private val mEraseViewOnClickListener = View.OnClickListener {
        mSignaturePad?.clear()
        mUserSignNotification?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // populateView runs here rather than in onCreateView, after the view fields are bound,
        // because it changes the visibility of the top message.
        populateView()
    }

    private fun populateView() {

        // Example: if the work log totals 25.0 and mobile payment is enabled, mSRHasCharges and
        // mGoThroughPaymentsWorkFlow both become true. A total of 0 leaves both false, and the top
        // message is not made visible here.
        val totalAmount = Utils.calculateTotalAmount(
                greenDaoHelper.getWorkLogByWorkOrderId(workOrder.id))

        if (totalAmount > 0) mSRHasCharges = true

        val mobilePaymentEnabled = SessionService.mobilePaymentEnabled

        if (SessionService.getResidentWorkFlowFlag() && mSRHasCharges)
            mRSTopMessageTextView?.visibility = View.VISIBLE
        if (mSRHasCharges && mobilePaymentEnabled) mGoThroughPaymentsWorkFlow = true
    }

    /**
     * An empty pad is rejected unless the resident declined. Otherwise, when mAllChargesDeclined
     * and mSRHasCharges are both set, a confirmation dialog whose Yes button calls
     * upLoadResidentSignature comes first. In every other case the upload runs directly.
     */
    private val mConfirmButtonClickListener = View.OnClickListener  label@{
        if (mSignaturePad!!.isEmpty() && !mResidentHasDeclined) {
            showSignatureRequiredDialog()
            return@label
        } else {
            if (mAllChargesDeclined && mSRHasCharges) {
                showAllChargesDeclinedDialog()
            } else {
                upLoadResidentSignature()
            }
        }
    }

    private fun upLoadResidentSignature() {

        // The decline path saves no image and goes to outstanding charges whatever
        // mGoThroughPaymentsWorkFlow says. postSRActivity does not wait for the server reply, so
        // navigation starts straight away.
        if (mResidentHasDeclined) {
            postSRActivity("ResidentDeclined")
            moveToSROutstandingChargesActivity()
        } else {
            try {
                var signatureBitmap: Bitmap? = null

                signatureBitmap = mSignaturePad?.signatureBitmap

                var file: File?
                var imagePath: String?
                val dir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

                // Signature images are kept per user, named after the work order
                val dirPath = dir!!.absolutePath + "/" + SessionService.getUserId() + "/"
                imagePath = dirPath + workOrder.id + ".jpg"
                file = File(imagePath)
                // mkdirs on the full image path creates the parent folders and also a folder at
                // the image path itself. Because that path now exists, it is deleted and a new
                // File is made, leaving the parents in place for the stream to open into.
                file.mkdirs()
                if (file.exists()) {
                    file.delete()
                    file = File(imagePath)
                }
                try {
                    val outputStream = FileOutputStream(file)
                    // If the pad returns no bitmap, compress is skipped and an empty file is
                    // written. The quality value of 100 has no effect on PNG, which is lossless.
                    signatureBitmap?.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            outputStream)
                    outputStream.flush()
                    outputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Rethrowing sends the error to the outer catch, so no database record is
                    // created and no navigation happens after a failed write.
                    throw e
                }
                Log.e("file", "" + file)
                val oneSiteImageDocument = OneSiteImageDocument()
                oneSiteImageDocument.path = file.absolutePath
                oneSiteImageDocument.propertyManagmentCompanyPk = SessionService.propertyManagmentCompanyPK
                oneSiteImageDocument.workOrderId = workOrder.id
                oneSiteImageDocument.markedForSync = true
                oneSiteImageDocument.residentHasSigned = true
                oneSiteImageDocument.let {
                  // insert returns the new row key. It is copied into pk before update() is called
                  // on the entity.
                  val pK = DBSessionService.session.insert(oneSiteImageDocument)
                  oneSiteImageDocument.pk =pK
                }

                oneSiteImageDocument.update()
                // A signed work order with payable charges continues to outstanding charges. All
                // other signed cases return to the list and start a sync.
                if(mGoThroughPaymentsWorkFlow){
                    moveToSROutstandingChargesActivity()
                }else {
                    moveToServiceRequestListFragment()
                }
            }catch (e: Exception){
                e.printStackTrace()
                if (mProgressDialog != null) {
                    mProgressDialog!!.dismiss()
                }
            }
        }
    }

    private fun moveToSROutstandingChargesActivity() {
        // Tablets open a separate activity with an empty extras bundle. Phones replace the content
        // frame and add the transaction to the back stack under the fragment's TAG, so Back
        // returns here.
        if (isTablet) {
            val intent =
                    Intent(activity, ServiceRequestOutstandingChargesActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            val srOutstandingChargesFragment =
                    ServiceRequestOutStandingChargesFragment.newInstance()
            replaceFragment(
                    R.id.servicerequests_content_frame,
                    srOutstandingChargesFragment,
                    addToBackStackString = srOutstandingChargesFragment.TAG)
        }
    }

    private fun moveToServiceRequestListFragment() {
        // Tablets swap in a new list fragment. Phones queue four back-stack pops, which
        // popBackStack runs asynchronously. Both then start a ServiceRequest sync through the host
        // activity.
        if (isTablet) {
            replaceFragment(
                    R.id.servicerequests_content_frame,
                    ServiceRequestsFragment())
        } else {
            fragmentManager?.popBackStack()
            fragmentManager?.popBackStack()
            fragmentManager?.popBackStack()
            fragmentManager?.popBackStack()
        }
        (activity as MainMenuActivity).startSync(
                SyncService.SyncType.ServiceRequest,
                false)
    }

    private fun postSRActivity(activity: String) {
        try {

            // The work order id is sent as a string together with the activity label. The listener
            // reads the error message and response but does not use them, so the caller carries on
            // regardless of the result.
            val serviceRequest = PostServiceRequestSignatureActivityRequest(workOrder.id.toString(),
                    activity)
            serviceRequest.request(object : NewBaseRequest.NewServerRequestListener {
                override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    val errorMessage = result.message
                }

                override fun success(request: NewBaseRequest<*>,
                                     result: NewBaseRequest.RequestResult.Success) {
                    val response = result.responseData
                }

                override fun statusStarted(request: NewBaseRequest<*>,
                                           status: NewBaseRequest.STATUS) {
                }

                override fun statusFinished(request: NewBaseRequest<*>,
                                            status: NewBaseRequest.STATUS) {
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Ticking the box clears and disables the pad and shows the hint again. Unticking re-enables
     * the pad but does not restore the earlier signature.
     */
    private val mResidentDeclineCheckBoxListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            mResidentHasDeclined = isChecked
            if (isChecked) {
                mSignaturePad?.clear()
                mSignaturePad?.isEnabled = false
                mUserSignNotification?.visibility = View.VISIBLE
            } else {
                mSignaturePad?.isEnabled = true
            }
        }

    /**
     * Fills the left and right text views of a charge row. Example: 12.5 with a US locale shows as
     * "$12.50". For deferred charges, isGreaterThanZero picks between two colours. Any error from
     * lookup, casting or formatting is logged instead of being thrown.
     */
    private fun setDetailCellView(
            parentView: RelativeLayout,
            title: String?,
            value: Double?,
            chargeType: Int) {
        val format =
                NumberFormat.getCurrencyInstance(
                        localization.locale)

        try {
            val textLeft =
                    parentView.findViewById<View>(R.id.charges_count_detail) as TextView
            val textRight =
                    parentView.findViewById<View>(R.id.charges_amount_detail) as TextView
            textLeft.text = title
            textRight.text = format.format(value)

            if (chargeType == DEFERRED_CHARGES_TYPE) {
                if (isGreaterThanZero(value)) {
                    textLeft.setTextColor(Color.parseColor("#ea471e"))
                    textRight.setTextColor(Color.parseColor("#ea471e"))
                } else {
                    textLeft.setTextColor(Color.parseColor("#6b6b6b"))
                    textRight.setTextColor(Color.parseColor("#6b6b6b"))
                }
            }

        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    private fun showSignatureRequiredDialog() {
        val alert = AlertDialog.Builder(activity)
        alert.setTitle(R.string.resident_signature_required_title)
        alert.setMessage(R.string.resident_signature_required_message)

        // The only button closes the dialog and leaves the pad as it was, so the resident can sign
        // and confirm again.
        alert.setNegativeButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        alert.create().show()
    }

    /**
     * Offers three choices. Cancel just closes the dialog, Yes uploads anyway, and No pops the
     * back stack, leaving this screen without saving a signature.
     */
    private fun showAllChargesDeclinedDialog() {
        val alert = AlertDialog.Builder(activity)
        alert.setTitle(R.string.resident_signature_all_charges_declined_title)
        alert.setMessage(R.string.resident_signature_all_charges_declined_message)

        alert.setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
            dialog.dismiss()
        }

        alert.setPositiveButton(R.string.yes) { _, _ ->
            upLoadResidentSignature()
        }

        alert.setNeutralButton(getString(R.string.no)) { dialog, which ->
            fragmentManager?.popBackStack()
        }

        alert.create().show()
    }

    companion object {

        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = ServiceRequestResidentSignature::class.java.canonicalName ?: ""

        /**
         * Creates the fragment with an empty arguments bundle. Nothing here reads from it.
         */
        fun newInstance(): ServiceRequestResidentSignature {
            val fragment = ServiceRequestResidentSignature()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
