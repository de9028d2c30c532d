package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

/**
 * Callers configure it through the setters before it is shown, and configItemView reads those
 * flags and objects.
 */
class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener,
    ServiceRequestRequired, LogMethods {

    private var mEditMode = false
    private var mFromActivity = false
    private var mFromInspection = false
    private var mIsFromNewRelatedSR = false
    private var mIsFromRelated = false
    private var mNewServiceRequestButtonInvisible = false
    private var mNewServiceRequestListener: NewServiceRequestListener? = null
    private var mOneSiteCategory: OneSiteCategory? = null
    private var mOneSiteInspection: OneSiteInspection? = null
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mOneSiteItem: OneSiteItem? = null
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null
    private var mStartPartialSync = false
    private var mUseAttributeFrameLayout = false
    private var mAttributeFrameLayoutContainerId = 0

    private var relatedSR: OneSiteServiceRequest? = null
    private var relatedWO: OneSiteWorkOrder? = null

    // Stores the related service request once it is loaded.
    private fun onRelatedSrLoaded(relatedServiceRequest: OneSiteServiceRequest) {
        relatedSR = relatedServiceRequest
    }

    // Stores the related work order once it is loaded.
    private fun onRelatedWoLoaded(relatedWorkOrder: OneSiteWorkOrder) {
        relatedWO = relatedWorkOrder
    }

    fun setStartPartialSync(startPartialSync: Boolean) {
        this.mStartPartialSync = startPartialSync
    }

    fun setOneSiteInspection(inspection: OneSiteInspection) {
        this.mOneSiteInspection = inspection
    }

    fun setOneSiteTurnCaddy(turncaddy: OneSiteTurnCaddy) {
        this.mOneSiteTurnCaddy = turncaddy
    }

    fun setEditMode(editMode: Boolean) {
        this.mEditMode = editMode
    }

    fun setIsFromRelatedRequest(it: Boolean) {
        this.mIsFromRelated = it
    }

    fun setIsFromNewRelatedSR(it: Boolean) {
        this.mIsFromNewRelatedSR = it
    }

    fun setServiceRequestFromInspection(fromInspection: Boolean) {
        this.mFromInspection = fromInspection
        if (fromInspection) { //nullifies the saved service request object. Otherwise, it will used the previous SO saved
            current.serviceRequest = null
            current.workLog = null
        }
    }

    fun setRequestFromActivity(fromActivity: Boolean) {
        this.mFromActivity = fromActivity
    }

    fun setNewServiceRequestListener(newServiceRequestListener: NewServiceRequestListener) {
        this.mNewServiceRequestListener = newServiceRequestListener
    }

    fun setCreateButtonInvisible(visibility:Boolean){
        mNewServiceRequestButtonInvisible = visibility
    }

    fun setUseAttributeFrameLayout(useAttributeFrameLayout: Boolean) {
        this.mUseAttributeFrameLayout = useAttributeFrameLayout
    }

    fun setAttributeFrameLayoutContainerId(attributeFrameLayoutContainerId: Int) {
        this.mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId
    }

    fun createButtonListener(): View.OnClickListener? {
        return mNewServiceRequestClickListener
    }

    fun setOneSiteAreaItem(onesiteAreaItem: OneSiteInspectionAreaItem) {
        this.mOneSiteInspectionAreaItem = onesiteAreaItem
    }

    /**
     * Just for turn caddy
     */
    fun setOneSiteTurnCaddyAreaItem(oneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem) {
        this.mOneSiteTurnCaddyAreaItem = oneSiteTurnCaddyAreaItem
    }

    private val MAX_PHOTOS: Int
    private var mHorizontalViewImageAdapter: HorizontalViewImageAdapter? = null
    private fun updateImagesView() {
        val images = WorkOrderUtils.getImages(
            Current.workOrder,
            greenDaoHelper
        )
        // A fresh adapter is built on every call, so the list always reflects the images currently
        // stored for Current.workOrder.
        val mhorizontalViewImageAdapter = HorizontalViewImageAdapter(
            images,
            activity as Context?
        )
        this.mHorizontalViewImageAdapter = mhorizontalViewImageAdapter
        // The add button is offered only while fewer than MAX_PHOTOS images exist; once the count
        // reaches MAX_PHOTOS, no add button is shown and the existing images still display.
        mhorizontalViewImageAdapter.setCanAddButton(images.size < MAX_PHOTOS)
        mHorizontalViewImageAdapter?.setListener(mItemClickCallback)
        // If the view is not created yet or is already gone, the adapter is still kept but is not
        // attached.
        view?.findViewById<RecyclerView>(R.id.images_recycler_view)
            ?.adapter = mHorizontalViewImageAdapter
    }

    /**
     * One callback instance is reused by every adapter built in updateImagesView.
     */
    private val mItemClickCallback: ItemClickCallback = ServiceRequestItemClickCallback()

    private fun configItemView() {
        // The item is looked up from the inspection area item only when the request comes from an
        // inspection and both the inspection and its area item are set; otherwise mOneSiteItem
        // keeps any earlier value.
        if (mFromInspection && mOneSiteInspection != null && mOneSiteInspectionAreaItem != null) {
            if (mOneSiteInspection != null) {
                mOneSiteItem = greenDaoHelper.getItemById(mOneSiteInspectionAreaItem!!.itemId)
            } else {
                mOneSiteItem =
                    greenDaoHelper.getItemById(mOneSiteTurnCaddyAreaItem!!.itemId)
            }
        }
        if (mOneSiteItem != null) {
            setDetailInfoView(
                view?.findViewById(R.id.item_view),
                getString(R.string.sr_new_item),
                mOneSiteItem?.name,
                true
            )
            // Writes the shown item's id back into the current work order so the saved request
            // matches what the row displays.
            Current.workOrder?.itemId = mOneSiteItem?.id.toString()
        } else {
            //Check for category value. this case is when a WO is assigned to a category, not to an item.
            mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
            if (mOneSiteCategory != null) {
                // check for item value
                mOneSiteItem = greenDaoHelper.getItemById(Current.workOrder?.itemId)
                // When the category has no item, an empty name is passed and the placeholder
                // string goes alongside it.
                val itemName =
                    if (mOneSiteItem != null) getDefaultValue(mOneSiteItem?.name) else ""
                view?.findViewById<View>(R.id.category_view)?.visibility = View.VISIBLE
                setDetailInfoView(
                    view?.findViewById(R.id.category_view),
                    getString(R.string.sr_new_category),
                    mOneSiteCategory?.categoryName,
                    true
                )
                view?.findViewById<View>(R.id.item_view)?.visibility = View.VISIBLE
                setDetailInfoView(
                    view?.findViewById(R.id.item_view),
                    getString(R.string.sr_new_item),
                    itemName,
                    getString(R.string.sr_new_item_placeholder)
                )
            } else {
                // With neither an item nor a category, the item row is hidden.
                view?.findViewById<View>(R.id.item_view)?.visibility = View.GONE
            }
        }
        // The listener is attached on every path, including when the row was just hidden.
        view?.findViewById<View>(R.id.item_view)?.setOnClickListener(mSelectItemClickListener)
    }

    /**
     * This fragment must be hosted by ServiceRequestActivity; any other host makes the cast or the
     * !! throw on click.
     */
    private val mSelectItemClickListener = View.OnClickListener { _ ->
        (activity as ServiceRequestActivity?)!!.onSelectItem(
            true
        )
    }
    /**
     * Does nothing when no NewServiceRequestListener has been set.
     */
    private val mNewServiceRequestClickListener = View.OnClickListener { _ ->
        mNewServiceRequestListener?.createNewServiceRequest()
    }
}
