package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteItemDao
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.isTablet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.greenrobot.greendao.query.WhereCondition

class ServiceRequestNewFragment :
    BaseFragment(),
    DatePickerDialog.OnDateSetListener,
    ServiceRequestRequired,
    LogMethods {

    /**
     * Both callbacks store the note and redraw the form. The recreate path skips the phone and
     * inspection checks and never pops the back stack.
     */
    private val mNoteListener: NoteListener = object : NoteListener {
        override fun mCallbackUpdateSRNote(
            requestNote: String,
        ) {
            serviceRequest.note = requestNote
            inflateServiceRequestFullScreen()
            // On phones opened from an inspection, saving the note also pops the back stack.
            if (mFromInspection && !isTablet) {
                supportActivity?.supportFragmentManager?.popBackStack()
            }
            if (!isTablet) {
                if (mUseAttributeFrameLayout || (mEditMode && isTablet)) {
                    setVisibility(view!!.findViewById<View>(R.id.new_servicerequest_scrollview), View.VISIBLE)
                    setVisibility(
                        view!!.findViewById<View>(R.id.servicerequest_attribute_frame),
                        View.GONE,
                    )
                }
                // The menu is null until the options menu exists, so the Abort and Save items are
                // shown again only once it does.
                if (menu != null) {
                    setVisibility(menu!!.findItem(R.id.abortActionLM), true)
                    setVisibility(menu!!.findItem(R.id.saveActionLM), true)
                }
            }
        }

        override fun mReCreateFragmentUpdateSRNote(
            requestNote: String,
        ) {
            serviceRequest.note = requestNote
            inflateServiceRequestFullScreen()
            if (mUseAttributeFrameLayout || (mEditMode && isTablet)) {
                setVisibility(view!!.findViewById<View>(R.id.new_servicerequest_scrollview), View.VISIBLE)
                setVisibility(
                    view!!.findViewById<View>(R.id.servicerequest_attribute_frame),
                    View.GONE,
                )
            }
            if (menu != null) {
                setVisibility(menu!!.findItem(R.id.abortActionLM), true)
                setVisibility(menu!!.findItem(R.id.saveActionLM), true)
            }
        }
    }

    private val mAddCommentsSROnHoldClickListener = View.OnClickListener {
        // Embedded panes use the child fragment manager
        var fragmentManager: FragmentManager? = supportFragmentManager
        // && binds tighter than ||, so this means mUseAttributeFrameLayout || (mEditMode &&
        // isTablet).
        if (mUseAttributeFrameLayout || mEditMode && isTablet) {
            fragmentManager = childFragmentManager
        }
        if (fragmentManager != null) {
            val fragment = NoteFragment()
            fragment.type = ONHOLD_COMMENTS
            fragment.note = Current.workOrder?.onHoldComment
            // Back closes the note only when it is not embedded in the attribute frame.
            fragment.backPressClose = !mUseAttributeFrameLayout
            fragment.listener = mNoteListener
            fragment.dualPane = isTablet
            fragment.lengthForEditBox = ON_HOLD_COMMENTS_LENGTH
            fragment.title = getString(R.string.drawer_title_servicerequest)
            // From an inspection on a phone, the note opens as a dialog instead of replacing the
            // attribute container.
            if (mFromInspection && !isTablet) {
                fragment.fullScreenFragment = false
                val transaction = fragmentManager.beginTransaction()
                fragment.show(transaction, "")
            } else {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG)
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // Only phones push to the back stack, so Back returns to the form. Tablets keep
                // both panes showing.
                if (!isTablet) {
                    transaction.addToBackStack(NoteFragment.TAG)
                }
                // This commit still runs after state is saved, but the change can be lost if the
                // fragment is restored.
                transaction.commitAllowingStateLoss()
            }
            // INVISIBLE hides the form but keeps its layout space while the note pane covers it.
            if (mEditMode || !mFromInspection && !isTablet) {
                view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.INVISIBLE
            }
            if (isTablet && mEditMode || !mFromInspection && !isTablet) {
                view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.VISIBLE
            }
        }
    }

    private val mSelectItemClickListener = View.OnClickListener {
        firstItemLoad = false

        // Make the whereCondition for filtering our items
        val whereCondition = WhereCondition.PropertyCondition(
            OneSiteItemDao.Properties.ServiceCategoryId,
            String.format(" = \"%s\"", Current.workOrder?.categoryId),
        )
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Item,
            getString(R.string.select_an_item),
            whereCondition,
        )
    }

    private val mSelectAssetClickListener = View.OnClickListener {
        // Fallback filter on Id = -1, kept when no unit, apartment or common area below narrows
        // the asset list.
        var whereCondition: WhereCondition = WhereCondition.PropertyCondition(
            OneSiteAssetDao.Properties.Id,
            "= -1",
        )
        var unit: OneSiteUnit? = null
        // A unit lookup needs a non-null, positive unitId.
        if (serviceRequest.unitId != null && serviceRequest.unitId > 0) {
            unit = greenDaoHelper.getUnitById(serviceRequest.unitId)
        }
        // The work order's unit takes precedence over the service request's unit
        if (Current.workOrder?.workOrderUnitId != null) {
            // A null workOrder or unit id reads as 0 here, so no lookup is made.
            val workOrderUnitId = Current.workOrder?.workOrderUnitId ?: 0L
            if (workOrderUnitId > 0L) {
                unit = greenDaoHelper.getUnitById(Current.workOrder?.workOrderUnitId)
            }
        }
        // Only one source is used, in this order: unit, then apartment, then common area by name.
        if (unit != null) {
            whereCondition = WhereCondition.StringCondition(
                String.format(
                    "UNIT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                    unit.unitId,
                    Current.workOrder?.categoryId,
                    Current.workOrder?.itemId,
                ),
            )
        } else if (serviceRequest.apartmentId != null && serviceRequest.apartmentId > 0) {
            whereCondition = WhereCondition.StringCondition(
                String.format(
                    "APARTMENT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                    serviceRequest.apartmentId,
                    Current.workOrder?.categoryId,
                    Current.workOrder?.itemId,
                ),
            )
        } else if (serviceRequest.requestTypeId == Constants.RequestTypeCommArea.toString()) {
            // Get the commonAreaId from the name
            val commonAreaId = serviceRequest.commonAreaIdFromName
            // An empty common area id leaves the Id = -1 fallback in place.
            if (commonAreaId.isNotEmpty()) {
                whereCondition = WhereCondition.StringCondition(
                    String.format(
                        "COMMON_AREA_ID = '%s' AND PROBLEM_CTEGORY_ID = '%s' " +
                                "AND PROBLEM_ITEM_ID = '%s'",
                        commonAreaId,
                        Current.workOrder?.categoryId,
                        Current.workOrder?.itemId,
                    ),
                )
            }
        }

        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Asset,
            getString(R.string.select_an_asset),
            whereCondition,
        )
    }
}
