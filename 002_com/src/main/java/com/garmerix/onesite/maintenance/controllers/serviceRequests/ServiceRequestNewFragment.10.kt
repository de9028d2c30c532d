package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTrue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.util.Date
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

/**
 * This is the form for a new or edited service request. It is prefilled from an inspection,
 * make-ready, turn caddy or the current work order, and receives dates from the date picker.
 */
class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {

    /**
     * mEditMode switches between the new-request rows and the edit header. mIsFromRelated hides
     * the asset, on-hold, status reason and permission rows.
     */
    private var mEditMode = false
    private var mFromInspection = false
    private var mIsFromRelated = false
    /**
     * When set, this keeps the inspection's common area or unit from deciding the request type.
     */
    private var mIsFromNewRelatedSR = false

    private var mOneSiteCategory: OneSiteCategory? = null
    private var mOneSiteRequestType: OneSiteRequestType? = null
    private var mOneSiteItem:OneSiteItem? = null
    private var mOneSiteAsset: OneSiteAsset? = null
    private var mOneSiteIssue: OneSiteIssue? = null
    private var mOneSiteIssueLocation: OneSiteIssueLocation? = null
    private var mOneSiteTechnician: OneSiteTechnician? = null
    private var mOneSitePriority: OneSitePriority? = null
    private var mOneSiteServiceRequestStatus: OneSiteServiceRequestStatus? = null

    private var mOneSiteContact: OneSiteContact? = null
    private var mOneSiteInspection: OneSiteInspection? = null
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null
    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null

    private var mMRId:String? = null

    /**
     * Combined with mIsFromRelated, these flags select the second branch of each row's name
     * choice, which reads the possibly null held value.
     */
    private var firstItemLoad = false
    private var firstCategoryLoad = false
    private var firstIssueLoad = false
    private var firstLocationLoad = false
    private var firstTechLoad = false
    private var firstPriorityLoad = false

    /**
     * Only a single-unit request type gives the contact list a unit to filter by. The request type
     * id is compared as text.
     */
    private val mContactClickListener = View.OnClickListener {
        val contactListFragment = ContactListFragment()
        if (serviceRequest.requestTypeId != null && mOneSiteRequestType != null && Constants.RequestTypeUnit.toString() == serviceRequest.requestTypeId) {
            contactListFragment.unitId = serviceRequest.unitId
        } else loginErrorDialog("the contact could not be determined")
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, contactListFragment)
            .addToBackStack(null).commit()
    }

    // Fills the detail views of the form from the inspection, make-ready, turn caddy or current work order.
    private fun populateView() {
        // Schedule, preferred and complete-by dates use the short date format, and on-hold dates
        // use short date and time, both in the app's locale.
        val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)
        val dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, localization.locale)

        // These are copied into locals because Kotlin cannot smart-cast mutable properties; the
        // locals let the null checks below narrow the type.
        val oneSiteInspection = mOneSiteInspection
        val oneSiteInspectionAreaItem = mOneSiteInspectionAreaItem


        // The prefill path is taken when coming from an inspection or when a make-ready id is set.
        // Within it, an inspection wins over the make-ready id, and the turn caddy branch runs
        // only when neither applies.
        if (mFromInspection || mMRId.isNotNullOrBlank()) {
            if (oneSiteInspection != null) {
                serviceRequest.srFromInspection = true

                // Precedence is common area, then unit, then apartment, then asset. The first two
                // are skipped for a new related request, so that case falls through to the
                // apartment or asset branches.
                if (oneSiteInspection.commonAreaId.isNotNullOrBlank() && !mIsFromNewRelatedSR) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeCommArea)
                    serviceRequest.commonAreaId = oneSiteInspection.commonAreaId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()
                    var oneSiteCommArea = greenDaoHelper.getCommonAreaById(oneSiteInspection.commonAreaId)

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_common_area), oneSiteCommArea?.description,false)
                } else if (oneSiteInspection.unitId != null && oneSiteInspection.unitId.isGreaterThanZero() && !mIsFromNewRelatedSR) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)

                    var oneSiteUnit = greenDaoHelper.getUnitById(oneSiteInspection.unitId)
                    serviceRequest.unitId = oneSiteUnit?.unitId
                    serviceRequest.buildingId = oneSiteUnit?.buildingId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()
                    setResidentMustPresentandPermissionToEnter(oneSiteUnit?.unitId)

                    serviceRequest.resetUnits()
                    if (oneSiteUnit != null) {
                        // buildingId is written again after resetUnits(), so a found unit's
                        // building is what remains whatever that call changes.
                        serviceRequest.buildingId = oneSiteUnit.buildingId
                        setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteUnit.unitNumber, false)
                        mOneSiteContact = greenDaoHelper.getContactByUnitId(oneSiteUnit.unitId)
                        var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                        if (mOneSiteContact != null) {
                            oneSiteContactFullname = String.format("%s %s", mOneSiteContact!!.firstName, mOneSiteContact!!.lastName)
                        }
                        setDetailInfoView(view?.findViewById(R.id.request_type_unit_resident_view), getString(R.string.ins_detail_contact), oneSiteContactFullname, getString(R.string.sr_detail_no_contact))
                        view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.VISIBLE
                    }
                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    // This runs whether or not the unit was found. A missing unit still relabels
                    // the item row, with a null value.
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteUnit?.unitNumber, false)
                } else if (oneSiteInspection.apartmentId != null && oneSiteInspection.apartmentId.isGreaterThanZero()) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeApartments)

                    val oneSiteApartment = greenDaoHelper.getApartmentById(oneSiteInspection.apartmentId)
                    serviceRequest.apartmentId = oneSiteApartment?.id
                    serviceRequest.buildingId = oneSiteApartment?.buildingId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_apartment), oneSiteApartment?.apartmentNumber,false)
                } else {
                    // This is the fallback when the inspection has no usable common area, unit or
                    // apartment, or when a new related request skipped those cases. The request
                    // type is forced to single unit, and the unit label comes from the
                    // inspection's asset.
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)
                    var oneSiteAsset = greenDaoHelper.getAssetById(oneSiteInspection.assetId.toLong())

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    serviceRequest.unitId = oneSiteInspection.unitId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteAsset?.unitNumber, false)
                    // This needs the asset to exist and to carry a unitId. If either is missing,
                    // the `!!` throws a NullPointerException.
                    setResidentMustPresentandPermissionToEnter(oneSiteAsset?.unitId!!.toLong())
                }
            }

            else if (mMRId.isNotNullOrBlank()) {
                // With no make-ready record found, nothing on the request is changed.
                val oneSiteMr =  greenDaoHelper.getMakeReadyById(mMRId)

                if (oneSiteMr != null) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)
                    serviceRequest.unitId = oneSiteMr.unitId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()

                    // The type label here is fixed text, not the looked-up request type's name.
                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type),  "Single Unit", false)

                    serviceRequest.resetUnits()

                    val oneSiteUnit = greenDaoHelper.getUnitById(oneSiteMr.unitId)

                    if (oneSiteUnit != null) {
                        serviceRequest.buildingId = oneSiteUnit.buildingId
                        setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteUnit.unitNumber, false)
                        mOneSiteContact = greenDaoHelper.getContactByUnitId(oneSiteUnit.unitId)
                        var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                        if (mOneSiteContact != null) {
                            oneSiteContactFullname = String.format("%s %s", mOneSiteContact!!.firstName, mOneSiteContact!!.lastName)
                        }

                        setDetailInfoView(view?.findViewById(R.id.request_type_unit_resident_view), getString(R.string.ins_detail_contact), oneSiteContactFullname, getString(R.string.sr_detail_no_contact))
                        view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.VISIBLE
                    }

                    // The unit id goes through its text form before toLong(), so its text must be
                    // numeric.
                    setResidentMustPresentandPermissionToEnter(oneSiteMr.unitId.toString().toLong())
                }
            }
            else {
                // This path is reached only when coming from an inspection with no inspection
                // record and no make-ready id. unitId and buildingId are parsed with toLong(), so
                // non-numeric text throws NumberFormatException.
                val tcUnitId = mOneSiteTurnCaddy.unitId

                if (tcUnitId != null && tcUnitId.isNotEmpty()) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)
                    serviceRequest.unitId = tcUnitId.toLong()
                    serviceRequest.buildingId = mOneSiteTurnCaddy.buildingId.toLong()
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()

                    serviceRequest.resetUnits()

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type),  "Single Unit", false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), mOneSiteTurnCaddy.unitNumber, false)
                    setResidentMustPresentandPermissionToEnter(mOneSiteTurnCaddy.unitId.toLong())
                }
            }

            // The category comes from the inspection area item when an inspection is present.
            // Otherwise it comes from the turn caddy area item, which must then be non-null, or
            // the `!!` throws. Both paths run only when an inspection area item is set.
            if (oneSiteInspectionAreaItem != null) {
                if (oneSiteInspection != null) {
                    mOneSiteCategory = greenDaoHelper.getCategoryById(oneSiteInspectionAreaItem?.categoryId)
                } else {

                    mOneSiteCategory = greenDaoHelper.getCategoryById(mOneSiteTurnCaddyAreaItem!!.categoryId)
                }

            }

            // The chosen category is stored on the work order so that the later re-read from
            // Current.workOrder yields the same category.
            if (mOneSiteCategory != null) {
                setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), mOneSiteCategory?.categoryName,true)
                Current.workOrder?.categoryId = mOneSiteCategory?.id
            }
            else if (Current.workOrder != null) {
                mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
                setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), if (mOneSiteCategory != null) mOneSiteCategory?.categoryName.getDefaultValue() else "", getString(R.string.sr_new_category_placeholder))
            }

            // The category row stays selectable even when an inspection or turn caddy has
            // prefilled it.
            view?.findViewById<View>(R.id.category_view)?.let {
                it.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.select_category), null))
            }

            configItemView()

            val layoutInspectionAreaInfo = view?.findViewById<RelativeLayout>(R.id.inspection_area_detail)
            val textviewInspectionArea = layoutInspectionAreaInfo?.findViewById<View>(R.id.inspection_area_name) as? TextView

            val layoutInspectionAreaItemInfo = view?.findViewById<RelativeLayout>(R.id.inspection_area_detail)
            val textviewInspectionItemArea = layoutInspectionAreaItemInfo?.findViewById<View>(R.id.inspection_item_area_name) as? TextView

            // Area and item names come from the inspection when present, otherwise from the turn
            // caddy area item. A null area or item leaves the text unset or null.
            if (oneSiteInspection != null) {
                // populate additional inspection area information, for inspections
                val oneSiteInspectionArea = greenDaoHelper.getInspectionAreaByPk(oneSiteInspectionAreaItem?.inspectionAreaPk)
                if (oneSiteInspectionArea != null && textviewInspectionArea != null) {
                    textviewInspectionArea.text = oneSiteInspectionArea.name
                }

                textviewInspectionItemArea?.text = oneSiteInspectionAreaItem?.name
            } else {
                // populate additional inspection area information, for turn caddys
                val oneSiteTurnCaddyArea = greenDaoHelper.getTurnCaddyAreaByPk(mOneSiteTurnCaddyAreaItem?.turnCaddyAreaPk)
                if (oneSiteTurnCaddyArea != null && textviewInspectionArea != null) {
                    textviewInspectionArea.text = oneSiteTurnCaddyArea.name
                }

                textviewInspectionItemArea?.text = mOneSiteTurnCaddyAreaItem?.name

            }
        } else {
            // The new-request form shows the request type and item rows. Edit mode instead fills
            // the header block and hides those rows.
            if (!mEditMode) {
                if (serviceRequest.requestTypeId != null && !mIsFromNewRelatedSR) {
                    // requestTypeId is parsed with toLong(), so a non-numeric id throws
                    // NumberFormatException.
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(serviceRequest.requestTypeId.toLong())
                }
                setDetailInfoView(
                    view?.findViewById(R.id.request_type_view),
                    getString(R.string.sr_new_request_type),
                    if (mOneSiteRequestType != null && !mIsFromNewRelatedSR) mOneSiteRequestType?.name.getDefaultValue() else "",
                    getString(R.string.sr_new_request_type_placeholder)
                )
                view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.GONE

                if (mOneSiteRequestType != null) {
                    // titleRes starts at 0, so an unmatched request type reaches the check below
                    // with both ids at 0 and hides the item row.
                    var titleRes = 0
                    val placeholderRes: Int
                    val requestTypeItemName: String
                    if (Constants.RequestTypeBuilding.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_building
                        placeholderRes = R.string.sr_new_building_placeholder
                        // A building request shows only the first unit's building number; an empty
                        // or null unit list shows an empty value.
                        requestTypeItemName = if (serviceRequest.units == null || serviceRequest.units.size <= 0) {
                            ""
                        } else {
                            serviceRequest.units[0].buildingNumber
                        }
                    } else if (Constants.RequestTypeCommArea.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_common_area
                        placeholderRes = R.string.sr_new_common_area_placeholder
                        val oneSiteCommonArea = greenDaoHelper.getCommonAreaById(serviceRequest.commonAreaId)
                        requestTypeItemName = if (oneSiteCommonArea == null) "" else oneSiteCommonArea.description
                    } else if (Constants.RequestTypeUnits.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_units
                        placeholderRes = R.string.sr_new_units_placeholder
                        // Unit numbers are joined with a bare comma, so units 101, 102 and 103
                        // show as "101,102,103".
                        val unitNames = StringBuilder()
                        if (serviceRequest.units == null || serviceRequest.units.size <= 0) {
                            requestTypeItemName = ""
                        } else {
                            for (unit in serviceRequest.units) {
                                if (unitNames.isNotEmpty()) {
                                    unitNames.append(",")
                                }
                                unitNames.append(unit.unitNumber)
                            }
                            requestTypeItemName = unitNames.toString()
                        }
                    } else if (Constants.RequestTypeUnit.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_unit
                        placeholderRes = R.string.sr_new_unit_placeholder
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.VISIBLE
                        if (serviceRequest.units != null && serviceRequest.units.size > 0) {
                            var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                            if (mOneSiteContact != null) {
                                oneSiteContactFullname = String.format("%s %s", mOneSiteContact!!.firstName, mOneSiteContact!!.lastName)
                            }
                            setDetailInfoView(view?.findViewById(R.id.request_type_unit_resident_view), getString(R.string.ins_detail_contact), oneSiteContactFullname, getString(R.string.sr_detail_no_contact))
                            view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.VISIBLE
                            requestTypeItemName = serviceRequest.units[0].unitNumber
                        } else {
                            requestTypeItemName = ""
                        }
                    } else if (Constants.RequestTypeApartments.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_apartment
                        placeholderRes = R.string.sr_new_apartment_placeholder
                        val oneSiteApartment = greenDaoHelper.getApartmentById(serviceRequest.apartmentId)
                        requestTypeItemName = if (oneSiteApartment != null) oneSiteApartment.apartmentNumber else ""
                    } else {
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
                        requestTypeItemName = ""
                        placeholderRes = titleRes
                    }

                    // Both resource ids must be positive. The fallback branch sets placeholderRes
                    // to titleRes, which is 0, so that branch always lands in the else below.
                    if (titleRes > 0 && placeholderRes > 0) {
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.VISIBLE
                        setDetailInfoView(
                            view?.findViewById(R.id.request_type_item_view),
                            getString(titleRes.getDefaultValue()),
                            requestTypeItemName,
                            getString(placeholderRes.getDefaultValue())
                        )
                    } else {
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
                    }
                } else {
                    view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
                }

                // In the new-request branch the category always comes from the current work order,
                // which may be null.
                mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
                setDetailInfoView(
                    view?.findViewById(R.id.category_view),
                    getString(R.string.sr_new_category),
                    if (mOneSiteCategory != null) mOneSiteCategory?.categoryName.getDefaultValue() else "",
                    getString(R.string.sr_new_category_placeholder)
                )
            } else {
                // These header views are found by numeric id inside the time_building_info
                // container. The `!!` requires that container to exist in the inflated view.
                val textviewCategory = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131297796) as? TextView
                val textviewTechnician = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131297657) as? TextView
                val textviewLocation = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131296429) as? TextView
                val textviewHidden = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131297594) as? TextView
                val textviewScheduledDate = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131297454) as? TextView
                val textviewCompleteBy = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131296533) as? TextView
                val textviewPreferredDate = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(2131297265) as? TextView

                textviewHidden?.visibility = View.GONE

                // The timer shows the total worked time from the work order's logs, or the default
                // timer text when there are none.
                if (current.workOrder != null) {
                    mOneSiteWorkLogs = greenDaoHelper.getWorkLogByWorkOrderId(Current.workOrder?.id)
                    if (mOneSiteWorkLogs?.size.isGreaterThanZero()) {
                        view?.findViewById<TextView>(R.id.timer_textView)?.text = Utils.calculateWorkedTime(mOneSiteWorkLogs)
                    } else {
                        view?.findViewById<TextView>(R.id.timer_textView)?.text = getString(R.string.timer_default_value)
                    }
                }

                if (Current.workOrder?.completeDate != null) {
                    val completeDate = Utils.formatDateTime(Current.workOrder?.completeDate)
                    // A complete-by date earlier than now uses the past-due style; a date equal to
                    // or after now uses the normal style.
                    if (Current.workOrder?.completeDate!!.before(Date())) {
                        textviewCompleteBy?.setTextAppearance(activity, R.style.schedule_date_textview_past_due)
                    } else {
                        textviewCompleteBy?.setTextAppearance(activity, R.style.schedule_date_textview)
                    }
                    textviewCompleteBy?.text = String.format(getString(R.string.sr_detail_complete_by), completeDate)
                } else {
                    textviewCompleteBy?.text = String.format(getString(R.string.sr_detail_complete_by), "N/A")
                }

                // The preferred date comes from the request, not the work order, and shows "N/A"
                // when unset.
                if (serviceRequest.preferredEnterDateTime != null) {
                    val preferredDate = Utils.formatDateTime(serviceRequest.preferredEnterDateTime)
                    textviewPreferredDate?.text = String.format(getString(R.string.sr_detail_preferred_date), preferredDate)
                } else {
                    textviewPreferredDate?.text = String.format(getString(R.string.sr_detail_preferred_date), "N/A")
                }

                mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
                if (mOneSiteCategory != null) {
                    textviewCategory?.text = Utils.stringIfNull(mOneSiteCategory?.categoryName)
                    view?.findViewById<View>(R.id.category_view)?.visibility = View.VISIBLE
                    setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), mOneSiteCategory?.categoryName, true)
                } else if (firstCategoryLoad && mIsFromRelated) {
                    textviewCategory?.text = Utils.stringIfNull(mOneSiteCategory?.categoryName)
                    view?.findViewById<View>(R.id.category_view)?.visibility = View.VISIBLE
                    setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), mOneSiteCategory?.categoryName, true)
                } else {
                    setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), getString(R.string.sr_new_category_placeholder), true)
                }

                if (Current.workOrder != null && textviewTechnician != null) {
                    textviewTechnician.text = formatTechnician(Current.workOrder!!)
                }

                // The scheduled date is formatted together with the work order's time range.
                if (Current.workOrder?.scheduleDate != null) {
                    val scheduledDate = Utils.formatDateTimeRange(Current.workOrder?.scheduleDate, Current.workOrder?.timeRangeId)
                    textviewScheduledDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), scheduledDate)
                } else {
                    textviewScheduledDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), "N/A")
                }

                if (serviceRequest.requestTypeId != null && serviceRequest.requestTypeId.isNotEmpty()) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(serviceRequest.requestTypeId.toLong())
                }

                when (serviceRequest.getLocationType(mOneSiteRequestType)) {
                    Constants.LocationType.Unit -> {
                        var oneSiteUnit: OneSiteUnit? = if (serviceRequest.unitId != null && serviceRequest.unitId > 0L) {
                            greenDaoHelper.getUnitById(serviceRequest.unitId)
                        } else {
                            null
                        }
                        // A positive unit id on the work order overrides the unit taken from the
                        // request.
                        if (Current.workOrder?.workOrderUnitId != null && (Current.workOrder?.workOrderUnitId ?: 0L) > 0L) {
                            oneSiteUnit = greenDaoHelper.getUnitById(Current.workOrder?.workOrderUnitId)
                        }
                        // The location text falls back in steps: building and unit, then unit
                        // only, then the work order's free-text location.
                        if (oneSiteUnit != null && oneSiteUnit.buildingNumber != null && oneSiteUnit.unitNumber != null) {
                            textviewLocation?.text = String.format(getString(R.string.building_number_unit_number), oneSiteUnit.buildingNumber, oneSiteUnit.unitNumber)
                        } else if (oneSiteUnit != null && oneSiteUnit.unitNumber != null) {
                            textviewLocation?.text = String.format(getString(R.string.unit_number), oneSiteUnit.unitNumber)
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    Constants.LocationType.MultipleUnits -> {
                        // Multiple units are shown as building-unit pairs joined with ", ", so two
                        // units in building A show as "A-101, A-102". An empty list falls back to
                        // the work order location.
                        val unitNames = StringBuilder()
                        for (unit in serviceRequest.units) {
                            if (unitNames.isNotEmpty()) {
                                unitNames.append(", ")
                            }
                            unitNames.append(String.format("%s-%s", unit.buildingNumber, unit.unitNumber))
                        }
                        if (unitNames.isNotEmpty()) {
                            textviewLocation?.text = String.format(getString(R.string.multiple_units), unitNames.toString())
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    Constants.LocationType.CommonArea -> {
                        val oneSiteCommonArea = greenDaoHelper.getCommonAreaById(serviceRequest.commonAreaId)
                        if (oneSiteCommonArea != null) {
                            textviewLocation?.text = oneSiteCommonArea.description
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    Constants.LocationType.Building -> {
                        // Only the first unit's building number is shown for a building request.
                        val firstUnit = if (serviceRequest.units.size > 0) serviceRequest.units[0] else null
                        if (firstUnit != null && firstUnit.buildingNumber != null) {
                            textviewLocation?.text = String.format(getString(R.string.building_number), firstUnit.buildingNumber)
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    else -> {
                        if (Current.workOrder?.location != null) {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        } else {
                            textviewLocation?.text = getString(R.string.location_info_not_available)
                        }
                    }
                }

                // With no contact the name row is hidden, but the click listener is still
                // attached.
                var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                var showContact = true
                if (mOneSiteContact != null) {
                    oneSiteContactFullname = String.format("%s %s", mOneSiteContact?.firstName, mOneSiteContact?.lastName)
                } else {
                    showContact = false
                }

                val textviewContactName = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.contact_name) as? TextView
                if (showContact.isTrue()) {
                    textviewContactName?.visibility = View.VISIBLE
                    (textviewContactName?.findViewById<View>(R.id.contact_name) as? TextView)?.text = oneSiteContactFullname
                } else {
                    textviewContactName?.visibility = View.GONE
                }
                textviewContactName?.setOnClickListener(mContactClickListener)

                // In edit mode the request type and its item are not editable rows here, so both
                // are hidden.
                view?.findViewById<View>(R.id.request_type_view)?.visibility = View.GONE
                view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
            }
        }

        if (Current.workOrder != null) {
            mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
        }

        // The item row is shown only when a category is known, since items are picked within a
        // category.
        if (mOneSiteCategory != null) {
            mOneSiteItem = greenDaoHelper.getItemById(Current.workOrder?.itemId)

            view?.findViewById<View>(R.id.item_view)?.visibility = View.VISIBLE
            setDetailInfoView(
                view?.findViewById(R.id.item_view),
                getString(R.string.sr_new_item),
                (when {
                    mOneSiteItem != null -> mOneSiteItem?.name.getDefaultValue()
                    mIsFromRelated && firstItemLoad -> mOneSiteItem?.name.getDefaultValue()
                    else -> ""
                }),
                getString(R.string.sr_new_item_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.item_view)?.visibility = View.GONE
            view?.findViewById<View>(R.id.asset_view)?.visibility = View.GONE
        }

        // The item is looked up again regardless of category. The issue and asset rows depend only
        // on an item being found.
        mOneSiteItem = greenDaoHelper.getItemById(Current.workOrder?.itemId)
        if (mOneSiteItem != null) {
            if (Current.workOrder?.issueId != null) {
                // An empty issueId is treated the same as a missing one.
                if (!(Current.workOrder?.issueId ?: "").isEmpty())
                    mOneSiteIssue = greenDaoHelper.getIssueById(Current.workOrder?.issueId)
                else
                    mOneSiteIssue = null
            } else {
                mOneSiteIssue = null
            }

            // A null or non-positive assetId means no asset is linked.
            if ((Current.workOrder?.assetId ?: 0L) > 0) {
                mOneSiteAsset = greenDaoHelper.getAssetById(Current.workOrder?.assetId)
            } else {
                mOneSiteAsset = null
            }

            view?.findViewById<View>(R.id.issue_view)?.visibility = View.VISIBLE
            setDetailInfoView(
                view?.findViewById(R.id.issue_view),
                getString(R.string.sr_new_issue),
                (when {
                    mOneSiteIssue != null -> mOneSiteIssue?.name.getDefaultValue()
                    mIsFromRelated && firstIssueLoad -> mOneSiteIssue?.name.getDefaultValue()
                    else -> ""
                }),
                getString(R.string.sr_new_issue_placeholder)
            )

            // Related service requests never show the asset row.
            if (!mIsFromRelated && !mIsFromNewRelatedSR) {
                view?.findViewById<View>(R.id.asset_view)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<View>(R.id.asset_view)?.visibility = View.GONE
            }

            setDetailInfoView(
                view?.findViewById(R.id.asset_view),
                getString(R.string.sr_new_asset),
                (if(mOneSiteAsset != null) {
                    mOneSiteAsset?.number.getDefaultValue()
                }
                else {
                    ""
                }),
                getString(R.string.sr_new_asset_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.issue_view)?.visibility = View.GONE
            view?.findViewById<View>(R.id.asset_view)?.visibility = View.GONE
        }

        // The location code is stored as text and parsed with toLong(), so a non-numeric code
        // throws NumberFormatException. With no code, the previously held issue location is kept
        // and shown.
        if (!Current.workOrder?.problemLocationCode.isNullOrEmpty()) {
            mOneSiteIssueLocation =
                greenDaoHelper.getIssueLocationById((Current.workOrder?.problemLocationCode ?: "-1").toLong())
        }
        setDetailInfoView(
            view?.findViewById(R.id.issue_location_view),
            getString(R.string.sr_new_issue_location),
            (when {
                mOneSiteIssueLocation != null -> mOneSiteIssueLocation?.name.getDefaultValue()
                mIsFromRelated && firstLocationLoad -> mOneSiteIssueLocation?.name.getDefaultValue()
                else -> ""
            }),
            getString(R.string.sr_new_issue_location_placeholder)
        )

        // Only a positive technician id triggers a lookup. Otherwise the previously held
        // technician is kept and shown.
        if (Current.workOrder?.technicianId != null && (Current.workOrder?.technicianId ?: 0L) > 0) {
            mOneSiteTechnician =
                greenDaoHelper.getTechnicianById(Current.workOrder?.technicianId)
        }
        setDetailInfoView(
            view?.findViewById(R.id.assignedto_view),
            getString(R.string.sr_new_assigned_to),
            (when {
                mOneSiteTechnician != null -> mOneSiteTechnician?.name.getDefaultValue()
                mIsFromRelated && firstTechLoad -> mOneSiteTechnician?.name.getDefaultValue()
                else -> ""
            }),
            getString(R.string.sr_new_technician_placeholder),
            UserRights.ServiceRequests.canAssign
        )

        // With no priority id, the previously held priority is kept and shown.
        if (!Current.workOrder?.workOrderPriorityId.isNullOrEmpty()) {
            mOneSitePriority =
                greenDaoHelper.getPriorityById(Current.workOrder?.workOrderPriorityId)
        }
        setDetailInfoView(
            view?.findViewById(R.id.priority_view),
            getString(R.string.sr_new_priority),
            (when {
                mOneSitePriority != null -> mOneSitePriority?.priorityDescription.getDefaultValue()
                mIsFromRelated && firstPriorityLoad -> mOneSitePriority?.priorityDescription.getDefaultValue()
                else -> ""
            }),
            getString(R.string.sr_new_priority_placeholder)
        )

        // With no status id, the previously held status is kept; the status row itself appears
        // only in edit mode.
        if (Current.workOrder?.statusId != null) {
            mOneSiteServiceRequestStatus =
                greenDaoHelper.getServiceRequestStatusById(Current.workOrder?.statusId)
        }
        val serviceRequestStatusName =
            if (mOneSiteServiceRequestStatus != null) mOneSiteServiceRequestStatus?.name.getDefaultValue() else ""

        if (mEditMode) {
            setDetailInfoView(
                view?.findViewById(R.id.status_view),
                getString(R.string.sr_new_status),
                serviceRequestStatusName,
                getString(R.string.sr_new_status_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.status_view)?.visibility = View.GONE
        }

        if (Current.workOrder?.scheduleDate != null) {
            setDetailInfoView(
                view?.findViewById(R.id.scheduled_date_view),
                getString(R.string.sr_new_schedule_date),
                dateFormatter.format(Current.workOrder?.scheduleDate!!),
                getString(R.string.sr_new_schedule_date_placeholder)
            )
        } else {
            setDetailInfoView(
                view?.findViewById(R.id.scheduled_date_view),
                getString(R.string.sr_new_schedule_date),
                "",
                getString(R.string.sr_new_schedule_date_placeholder)
            )
        }

        if (mEditMode) {
            if (Current.workOrder?.respondedDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.responded_date_view),
                    getString(R.string.new_sr_detail_responded_date),
                    Current.workOrder?.respondedDate,
                    getString(R.string.sr_new_responded_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.responded_date_view),
                    getString(R.string.new_sr_detail_responded_date),
                    "",
                    getString(R.string.sr_new_responded_date_placeholder)
                )
            }
        } else {
            view?.findViewById<View>(R.id.responded_date_view)?.visibility = View.GONE
        }

        if (mEditMode) {
            var responseMethodDescription: String? = ""
            // Only a positive id triggers the query. Only the first matching row is used, and no
            // match leaves the description empty.
            if (Current.workOrder?.responseMethodId != null && (Current.workOrder?.responseMethodId ?: 0L) > 0) {
                val queryBuilder: QueryBuilder<OneSiteResponseMethod> =
                    OneSiteResponseMethod.getSessionDao().queryBuilder()
                queryBuilder.where(
                    WhereCondition.PropertyCondition(
                        OneSiteResponseMethod.Properties.Id,
                        String.format(" = %d", Current.workOrder?.responseMethodId)
                    )
                )
                val query = queryBuilder.build()
                val responseMethods = query.list()
                val responseMethod = responseMethods.firstOrNull()
                if (responseMethod != null) {
                    responseMethodDescription = responseMethod.description
                }
            }

            setDetailInfoView(
                view?.findViewById(R.id.response_method_view),
                getString(R.string.sr_detail_response_method),
                responseMethodDescription,
                getString(R.string.select_a_response_method)
            )

        } else {
            view?.findViewById<View>(R.id.response_method_view)?.visibility = View.GONE
        }

        // `"".equals(x, true)` is false when x is null, so a null timeRangeEnd still triggers the
        // lookup. Only an empty end skips it and leaves the row blank.
        val timeRange: OneSiteTimeRange? =
            if (!"".equals(Current.workOrder?.timeRangeEnd, true)) greenDaoHelper.getTimeRangeById(
                Current.workOrder?.timeRangeId
            ) else null
        if (timeRange != null) {
            var timeRangeDescription = timeRange.range
            setDetailInfoView(
                view?.findViewById(R.id.timeRange_view),
                getString(R.string.sr_time_range),
                timeRangeDescription,
                getString(R.string.sr_time_range_place_holder)
            )

        } else {

            var timeR = ""

            setDetailInfoView(
                view?.findViewById(R.id.timeRange_view),
                getString(R.string.sr_time_range),
                timeR,
                getString(R.string.sr_time_range_place_holder)
            )
        }

        // The on-hold rows appear only for the on-hold status and never for related requests. The
        // until date and the start date are shown with date and time.
        if (Current.workOrder?.statusId != null && Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold && !mIsFromRelated) {
            view?.findViewById<View>(R.id.on_hold_until_date_view)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.on_hold_start_date_view)?.visibility =  View.VISIBLE
            if (Current.workOrder?.onHoldDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_until_date_view),
                    getString(R.string.sr_new_on_hold_until_date),
                    dateTimeFormatter.format(Current.workOrder?.onHoldDate!!),
                    getString(R.string.sr_new_onhold_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_until_date_view),
                    getString(R.string.sr_new_on_hold_until_date),
                    "",
                    getString(R.string.sr_new_onhold_date_placeholder)
                )
            }

            if (Current.workOrder?.onHoldStartDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_start_date_view),
                    getString(R.string.sr_new_on_hold_start_date),
                    dateTimeFormatter.format(Current.workOrder?.onHoldStartDate!!),
                    getString(R.string.sr_new_on_hold_start_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_start_date_view),
                    getString(R.string.sr_new_on_hold_start_date),
                    "",
                    getString(R.string.sr_new_on_hold_start_date_placeholder)
                )
            }
        } else {
            if (mIsFromRelated) {
                view?.findViewById<View>(R.id.on_hold_until_date_view)?.visibility = View.GONE
                view?.findViewById<View>(R.id.on_hold_start_date_view)?.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.on_hold_until_date_view)?.visibility = View.GONE
                view?.findViewById<View>(R.id.on_hold_start_date_view)?.visibility = View.GONE
            }
        }

        // The same null rule applies here: a null reasonId still triggers the lookup, and only an
        // empty reasonId skips it.
        val stausReason =
            if (!"".equals(Current.workOrder?.reasonId, true)) greenDaoHelper.getStausReasonById(Current.workOrder?.reasonId) else null

        // The status reason row uses the same on-hold and not-related condition as the on-hold
        // dates.
        if (Current.workOrder?.statusId != null && Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold && !mIsFromRelated) {
            view?.findViewById<View>(R.id.status_reason_view)?.visibility = View.VISIBLE

            if (stausReason != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.status_reason_view),
                    getString(R.string.sr_status_reason_on_hold),
                    stausReason.name,
                    getString(R.string.sr_status_reason_placeholder)
                )

            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.status_reason_view),
                    getString(R.string.sr_status_reason_on_hold),
                    "",
                    getString(R.string.sr_status_reason_placeholder)
                )
            }

        } else {
            if (mIsFromRelated) {
                view?.findViewById<View>(R.id.status_reason_view)?.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.status_reason_view)?.visibility = View.GONE
            }
        }

        setDetailInfoView(
            view?.findViewById(R.id.prefered_date_view),
            getString(R.string.sr_new_preferred_date),
            if(serviceRequest.preferredEnterDateTime != null) {
                dateFormatter.format(serviceRequest.preferredEnterDateTime)
            }
            else {
                ""
            },
            getString(R.string.sr_new_preferred_date_placeholder)
        )

        if (mEditMode) {
            if (Current.workOrder?.completeDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.complete_by_date_view),
                    getString(R.string.sr_new_complete_by),
                    dateFormatter.format(Current.workOrder?.completeDate!!),
                    getString(R.string.sr_new_complete_by_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.complete_by_date_view),
                    getString(R.string.sr_new_complete_by),
                    "",
                    getString(R.string.sr_new_complete_by_date_placeholder)
                )
            }
        } else {
            view?.findViewById<View>(R.id.complete_by_date_view)?.visibility = View.GONE
        }

        // The note is the work order's note when set, and empty otherwise.
        setDetailInfoView(
            view?.findViewById(R.id.notes_view),
            getString(R.string.sr_new_note),
            (if (Current.workOrder?.note != null) {
                Current.workOrder?.note ?: ""
            }
            else if (!mIsFromRelated) {
                ""
            }
            else{
                Current.workOrder?.note ?: ""
            }),
            getString(R.string.sr_new_note_placeholder)
        )

        setDetailInfoView(
            view?.findViewById(R.id.entry_notes_view),
            getString(R.string.sr_new_entry_note),
            (if (serviceRequest.entryNotes != null) {
                serviceRequest.entryNotes
            } else {
                ""
            }),
            getString(R.string.sr_new_entry_note_placeholder)
        )

        // This must run after the on-hold block above, because the comments row follows whatever
        // visibility that block gave the status reason row.
        if (view?.findViewById<View>(R.id.status_reason_view)?.visibility == View.VISIBLE) {
            view?.findViewById<View>(R.id.status_comments_view)?.visibility = View.VISIBLE

            val comments =
                if (Current.workOrder?.onHoldComment != null) Current.workOrder?.onHoldComment
                    ?: "" else ""
            setDetailInfoView(
                view?.findViewById(R.id.status_comments_view),
                getString(R.string.sr_new_on_hold_comments),
                comments,
                getString(R.string.sr_new_note_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.status_comments_view)?.visibility = View.GONE
        }

        // Flags other than the three known permissions, or a null flag, show the no-information
        // text.
        var permissionToEnter = getString(R.string.no_info_available)
        if (serviceRequest.permissionToEnterFlag != null) if (serviceRequest.permissionToEnterFlag == Constants.EnterByAppoitmentOnlyPermission) permissionToEnter =
            getString(R.string.enter_by_appointment) else if (serviceRequest.permissionToEnterFlag == Constants.EnterAnyTimePermission) permissionToEnter =
            getString(R.string.enter_any_time) else if (serviceRequest.permissionToEnterFlag == Constants.CallForEntryPermission) permissionToEnter =
            getString(R.string.call_before_entering)

        // The resident-must-be-present switch appears only when the property requires it on a
        // non-commercial site, and only for a single-unit request. The requestTypeId is parsed
        // with toLong(), so it must be numeric.
        if(SessionService.residentMustPresentProperty && !SessionService.isCommercialSite())
        {
            if (serviceRequest.requestTypeId != null && Constants.RequestTypeUnit == serviceRequest.requestTypeId.toLong()) {
                // Show the control
                view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.VISIBLE
            } else {
                // Hide the control
                view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE
            }
            (view?.findViewById<View>(R.id.resident_must_present_view)?.findViewById<View>(R.id.filterlist_textview) as? TextView)?.text = getString(R.string.sr_resident_must_present)
            view?.findViewById<Switch>(R.id.switch_view)?.isChecked = serviceRequest.residentMustBePresent
        }
        else
            view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE
        // Permission to enter is shown only for a single-unit request on a non-commercial site,
        // and never for related requests.
        if (serviceRequest.requestTypeId != null && Constants.RequestTypeUnit == serviceRequest.requestTypeId.toLong() && !SessionService.isCommercialSite() && !mIsFromRelated) {

            setDetailInfoView(
                view?.findViewById(R.id.permission_to_enter_view),
                getString(R.string.sr_detail_permission_to_enter),
                permissionToEnter,
                getString(R.string.sr_detail_permission_to_enter)
            )
            view?.findViewById<View>(R.id.permission_to_enter_view)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.permission_to_enter_view)?.visibility = View.GONE
        }
    }
}
