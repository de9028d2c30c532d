/*
 * Shows a full-screen, swipeable pager of image documents for an inspection, an inspection area
 * item, a work order or an asset, chosen from the launching intent's extras. onCreate binds the
 * views, and each onResume rebuilds the image list from greenDaoHelper. populateView drops
 * documents flagged for delete and hands the rest to the pager and to PhotoFragment. The delete
 * button runs DeleteImage, which removes or flags the current page's document and then redraws the
 * pager. In the time-worked mode, the select button attaches the current image to a work log
 * instead. mIsDeleting is shared between the delete task, the back key and the pager's touch
 * listener.
 */
package com.garmerix.onesite.maintenance.controllers.photo

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.View.OnTouchListener
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.PhotoAdapter
import com.garmerix.onesite.maintenance.controllers.authentication.PINActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.InspectionUtils
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.viewpagerindicator.UnderlinePageIndicator

class PhotoViewerActivity : FragmentActivity() {

    companion object {
        val TAG = PhotoViewerActivity::class.java.canonicalName ?: ""

        val ARG_INSPECTION_AREA_ITEM_PK: String = "ARG_INSPECTION_AREA_ITEM_PK"
        val ARG_PAGE_NUMBER: String = "ARG_PAGE_NUMBER"
        val ARG_CAN_DELETE: String = "ARG_CAN_DELETE"
        val ARG_INSPECTION_PK: String = "ARG_INSPECTION_PK"
        val ARG_INSPECTION_STR: String = "INSPECTION_ITEM"
        val ARG_WORKORDER_PK: String = "ARG_WORKORDER_PK"
        val ARG_WORKORDER_STR: String = "WORKORDER_ITEM"
        val ARG_WORKORDER_TIMEWORKED: String = "WORKORDER_TIMEWORKED"
        val ARG_ASSET_PK: String = "ARG_ASSET_PK"
        val ARG_ASSET_STR: String = "ARG_ASSET_STR"
    }

    private var pageIndicator: UnderlinePageIndicator? = null
    private var mPager: ZoomableViewPager? = null
    private var mAdapter: PhotoAdapter? = null
    private var mDeleteButton: Button? = null
    private var mProgressBar: ProgressBar? = null
    private var mPageNumber: Int = 0
    private var mOneSiteWorkOrder: OneSiteWorkOrder? = null
    private var mWorkOrderButtonsView: View? = null
    private var mCancelButton: Button? = null
    private var mSelectButton: Button? = null

    private var imageIsFrom: ImageIsFrom? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Set when a delete starts and cleared in DeleteImage.onPostExecute. While it is true, back
     * presses are ignored and pager touches are swallowed.
     */
    private var mIsDeleting: Boolean = false
    override fun onBackPressed() {
        if (mIsDeleting) {
            return
        }
        super.onBackPressed()
    }

    private var mInspection: OneSiteInspection? = null
    private var mInspectionArea: OneSiteInspectionArea? = null
    private var mInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mWorkLog: OneSiteWorkLog? = null
    private var mImageDocuments: MutableList<OneSiteImageDocument>? = ArrayList()
    /**
     * Count of documents collected in onResume before the marked-for-delete filter runs. It is
     * reset to 0 on each resume and stays 0 when a work order or asset lookup returns null.
     * DeleteImage.onPostExecute finishes the activity when it is 0.
     */
    private var mNumImages: Int? = null

    private var mOneSiteAsset: OneSiteAsset? = null

    // Swallow pager touches while a delete is in progress
    private val mPagerOnTouchListener = OnTouchListener { v, event -> this@PhotoViewerActivity.mIsDeleting }

    public override fun onResume() {
        super.onResume()


        // Without a valid session, the PIN screen is started and this activity is finished.
        if (!SessionService.isValidUser()) {
            val intent = Intent(applicationContext, PINActivity::class.java)
            startActivity(intent)
            finish()
        }

        // The list is rebuilt from the database on every resume, so coming back to the screen does
        // not append duplicates of the same images.
        mImageDocuments = ArrayList()
        mNumImages = 0
        val intent = intent
        var pk: Long?

        val args = intent.extras
        // The first matching branch wins. Each branch tests a different extra key
        // (INSPECTION_ITEM, WORKORDER_ITEM, WORKORDER_TIMEWORKED, ARG_ASSET_STR) without regard to
        // case. Anything unmatched falls through to the inspection-area-item branch at the end.
        val actionTypeStr = args?.getString(ARG_INSPECTION_STR)
        if ("Inspection_item".equals(actionTypeStr, ignoreCase = true)) {
            // Bundle.getLong yields 0 when the key is absent, so a missing pk becomes a lookup of
            // 0, not null.
            pk = args?.getLong(ARG_INSPECTION_PK)
            mInspection = greenDaoHelper.getInspectionByPk(pk)
            imageIsFrom = ImageIsFrom.INSPECTION

            // Gathers the images of every item in every area of the inspection. The page is forced
            // to 0 here, and ARG_PAGE_NUMBER is not read.
            val areas = mInspection?.areas ?: ArrayList();
            for (area in areas) {
                val items = area.items
                for (item in items) {
                    mImageDocuments?.addAll(InspectionUtils.getImages(item, greenDaoHelper))
                }
            }

            mNumImages = mImageDocuments?.size
            mPageNumber = 0
            populateView(mImageDocuments)

        } else if ("Inspection_Area_Item".equals(args?.getString(ARG_INSPECTION_STR), ignoreCase = true)) {
            pk = args?.getLong(ARG_INSPECTION_AREA_ITEM_PK)

            mInspectionAreaItem = greenDaoHelper.getInspectionAreaItemByPk(pk)

            imageIsFrom = ImageIsFrom.INSPECTION
            if (mInspectionAreaItem != null) {
                // Takes the item's images list directly, whereas the final else branch goes
                // through InspectionUtils.getImages.
                mImageDocuments?.addAll(mInspectionAreaItem!!.images)
            }

            mNumImages = mImageDocuments?.size
            mPageNumber = 0
            populateView(mImageDocuments)
        } else if ("WorkOrder_Item".equals(args?.getString(ARG_WORKORDER_STR), ignoreCase = true)) {
            pk = args?.getLong(ARG_WORKORDER_PK)
            mPageNumber = args?.getInt(ARG_PAGE_NUMBER, 0) ?: 0

            mOneSiteWorkOrder = greenDaoHelper.getWorkOrderByPk(pk)

            imageIsFrom = ImageIsFrom.WORKORDER
            if (mOneSiteWorkOrder != null) {
                mImageDocuments?.addAll(WorkOrderUtils.getImages(mOneSiteWorkOrder!!, greenDaoHelper))
                mNumImages = mImageDocuments!!.size
                populateView(mImageDocuments)
            }

        } else if ("WorkOrder_TimeWorked".equals(args?.getString(ARG_WORKORDER_TIMEWORKED), ignoreCase = true)) {
            pk = args?.getLong(ARG_WORKORDER_PK)
            // The work log id is read from a literal key and defaults to 0 when absent.
            val workLogId = args?.getLong("WORKLOG_ID") ?: 0L
            mPageNumber = args?.getInt(ARG_PAGE_NUMBER, 0) ?: 0

            mOneSiteWorkOrder = greenDaoHelper.getWorkOrderByPk(pk)

            imageIsFrom = ImageIsFrom.WORKORDER
            if (mOneSiteWorkOrder != null) {
                mImageDocuments?.addAll(WorkOrderUtils.getImages(mOneSiteWorkOrder!!, greenDaoHelper))
                mNumImages = mImageDocuments!!.size
                populateView(mImageDocuments)
            }

            // Time-worked mode swaps the delete button for select and cancel buttons. Select
            // attaches the shown image to the work log, and cancel behaves like the back key.
            mWorkOrderButtonsView?.setVisibility(View.VISIBLE)
            mDeleteButton?.setVisibility(View.GONE)
            mCancelButton?.setEnabled(true)
            mSelectButton?.setOnClickListener {
                addImageToWorklog(workLogId)
            }
            mCancelButton?.setOnClickListener {
                onBackPressed()
            }
        } else if ("Asset_Item".equals(args?.getString(ARG_ASSET_STR), ignoreCase = true)) {
            pk = args?.getLong(ARG_ASSET_PK)
            mPageNumber = args?.getInt(ARG_PAGE_NUMBER, 0) ?: 0

            mOneSiteAsset = greenDaoHelper.getAssetByPk(pk)

            imageIsFrom = ImageIsFrom.ASSET
            if (mOneSiteAsset != null) {
                mImageDocuments?.addAll(mOneSiteAsset!!.imagesByAssetId ?: ArrayList())
                mNumImages = mImageDocuments!!.size
                populateView(mImageDocuments)
            }
        } else {
            pk = args?.getLong(ARG_INSPECTION_AREA_ITEM_PK)
            mPageNumber = args?.getInt(ARG_PAGE_NUMBER, 0) ?: 0

            mInspectionAreaItem = greenDaoHelper.getInspectionAreaItemByPk(pk)
            // Resolves the parent area and inspection as well, so that DeleteImage can refresh the
            // inspection after a delete.
            mInspectionArea = greenDaoHelper.getInspectionAreaByPk(mInspectionAreaItem?.inspectionAreaPk)
            mInspection = greenDaoHelper.getInspectionByPk(mInspectionArea?.inspectionPk)

            imageIsFrom = ImageIsFrom.INSPECTION
            if (mInspectionAreaItem != null) {
                mImageDocuments?.addAll(InspectionUtils.getImages(mInspectionAreaItem!!, greenDaoHelper))
                mNumImages = mImageDocuments?.size
                populateView(mImageDocuments)
            }
        }

        // Check if this option is available via the Extras
        if (args?.getBoolean(ARG_CAN_DELETE, true) ?: true) {
            mDeleteButton?.setOnClickListener(View.OnClickListener {
                mProgressBar?.setVisibility(View.VISIBLE)
                mIsDeleting = true
                mDeleteButton?.setEnabled(false)

                DeleteImage().execute()
            })
        } else {
            mDeleteButton?.setVisibility(View.GONE)
        }
        Analytics.logEvent("PhotoViewer")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        FirebaseAnalytics.getInstance(applicationContext).setCurrentScreen(this, "Photo Viewer", javaClass.name)
        super.onCreate(savedInstanceState)
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.photo_viewer_fragment)
        pageIndicator = findViewById<View>(R.id.page_indicator) as? UnderlinePageIndicator
        // This is a hard cast, unlike the safe casts around it: a missing or differently typed
        // pager view throws here instead of leaving null.
        mPager = findViewById<View>(R.id.pager) as ZoomableViewPager
        // Puts a 20-pixel gap between neighbouring pages.
        mPager?.setPageMargin(20)
        mDeleteButton = findViewById<View>(R.id.button_delete) as? Button
        mProgressBar = findViewById<View>(R.id.delete_progress) as? ProgressBar
        mWorkOrderButtonsView = findViewById<View>(R.id.workorder_buttons_layout)
        mCancelButton = findViewById<View>(R.id.button_cancel) as? Button
        mSelectButton = findViewById<View>(R.id.button_select) as? Button

    }

    /**
     * Requires a non-null list; images!! throws otherwise. It replaces mImageDocuments with the
     * filtered copy, so page indexes used later by DeleteImage and addImageToWorklog refer to the
     * visible documents only.
     */
    private fun populateView(images: List<OneSiteImageDocument>?) {

        val imagesWithoutDeletes = ArrayList<OneSiteImageDocument>()

        for (doc in images!!) {
            if (!doc.markedForDelete) {
                imagesWithoutDeletes.add(doc)
            }
        }

        // Dont show images in the photo viewers that are marked for Delete
        mImageDocuments = imagesWithoutDeletes

        // The adapter receives only a count. The documents themselves reach the pages through the
        // static PhotoFragment.setImageDocuments call at the end of this method.
        val photoAdapter = PhotoAdapter(supportFragmentManager, mImageDocuments!!.size)
        mAdapter = photoAdapter
        mPager?.setAdapter(photoAdapter)

        // The listener is attached again on every rebuild. It only consumes touches while a delete
        // is running.
        mPager?.setOnTouchListener(mPagerOnTouchListener)

        // Both branches select a page. A zero or negative mPageNumber ends on page 0.
        if (mPageNumber > 0) {
            mPager?.setCurrentItem(mPageNumber)
        } else {
            mPager?.setCurrentItem(0)
        }

        pageIndicator?.setViewPager(mPager)

        PhotoFragment.setImageDocuments(mImageDocuments!!)
    }

    internal enum class ImageIsFrom {
        ASSET, INSPECTION, WORKORDER
    }

    /**
     * Copies the fileId and url of the current page's document into a new WorkLogImageDocument for
     * work log id, then saves it. For example, with currentItem 2 it reads mImageDocuments[2]. The
     * new document is also added to the loaded work log's image list, the work log is updated, and
     * the screen closes.
     */
    private fun addImageToWorklog(id: Long) {
        val currentPage = (mPager?.currentItem ?: 0)
        val imageDoc = WorkLogImageDocument()
        imageDoc.fileId = (mImageDocuments?.get(currentPage)?.fileId)
        imageDoc.url = (mImageDocuments?.get(currentPage)?.url)
        imageDoc.workLogId = id
        imageDoc.insertOrReplaceInTx()

        val workLog = greenDaoHelper.getWorkLogByPk(id)

        workLog?.images?.add(imageDoc)
        workLog?.update()
        onBackPressed()
    }


    /**
     * Deletes the image on the current page. onPreExecute captures the page index on the UI
     * thread, doInBackground changes the database and the list, and onPostExecute redraws the
     * pager or shows a toast. doInBackground returns 0 after handling an image and 1 when the
     * index is past the end of the list.
     */
    private inner class DeleteImage : AsyncTask<Void, Void, Int?>() {

        internal var currentpageItem = 0

        public override fun onPreExecute() {
            super.onPreExecute()
            currentpageItem = mPager?.currentItem ?: 0
        }

        override fun doInBackground(vararg params: Void?): Int? {
            if (currentpageItem < mImageDocuments!!.size) {
                val pageItem = mImageDocuments!![currentpageItem]

                // An image still waiting to sync with no url is removed from the database
                // outright, along with its list entry.
                if (pageItem != null && pageItem.markedForSync && (pageItem.url == null || "" == pageItem.url)) {
                    pageItem.delete()
                    mImageDocuments?.removeAt(currentpageItem)

                    // Reloads the inspection so its areas and items match the database after the
                    // row delete.
                    if (mInspection != null) {
                        mInspection?.refresh()
                    }
                    // Clears the cached image lists on whichever owner was loaded. The inspection
                    // is chosen only when neither an area item nor a work order is held, and then
                    // every item in every area is reset. Otherwise the work order is chosen, then
                    // the asset, and otherwise the area item.
                    if (mInspectionAreaItem == null && mOneSiteWorkOrder == null && mInspection != null) {
                        for (area in mInspection!!.areas) {
                            for (item in area.items) {
                                item.resetImages()
                            }
                        }
                    } else if (mOneSiteWorkOrder != null) {
                        mOneSiteWorkOrder?.resetImages()
                    } else if (mOneSiteAsset != null) {
                        mOneSiteAsset?.resetImages()
                    } else {
                        mInspectionAreaItem?.resetImages()
                    }
                    return 0
                }
                // Any other image keeps its row. markedForSync is flipped: an already-synced image
                // (false) becomes true, and a pending image that has a url becomes false.
                // markedForDelete is set in both cases, so populateView hides the image from then
                // on.
                if (pageItem.markedForSync) {
                    pageItem.markedForSync = false
                } else {
                    // This one is being deleted for the first time.  SO we need to mark it as being deleted
                    // but keep it in the database
                    pageItem.markedForSync = true
                }
                pageItem.markedForDelete = true
                Analytics.logEvent("DeletePhoto")
                pageItem.update()
                mImageDocuments?.removeAt(currentpageItem)
                return 0
            }
            return 1
        }

        override fun onPostExecute(result: Int?) {
            // The list is now one shorter. Rebuilding the adapter re-applies the delete filter and
            // shows the remaining pages.
            if (result == 0) {
                populateView(mImageDocuments)
                if (mAdapter != null) {
                    mAdapter?.notifyDataSetChanged()
                }
            } else if (result == 1) {
                Toast.makeText(this@PhotoViewerActivity,
                        getString(R.string.camera_unable_to_remove_message),
                        Toast.LENGTH_SHORT)
                        .show()
            } else if (result == 2) {
                Toast.makeText(this@PhotoViewerActivity,
                        getString(R.string.camera_unable_to_remove_message),
                        Toast.LENGTH_SHORT).show()
            } else if (result == 3) {
                Toast.makeText(this@PhotoViewerActivity,
                        getString(R.string.camera_unable_to_delete_message),
                        Toast.LENGTH_LONG).show()
            } else if (result == 4) {
                Toast.makeText(this@PhotoViewerActivity,
                        getString(R.string.camera_serious_error_message),
                        Toast.LENGTH_SHORT).show()
            }

            // mNumImages still holds the count from onResume, so this only fires when nothing was
            // loaded at all.
            if (mNumImages != null && mNumImages == 0) {
                finish()
            }

            // Restores normal interaction so back presses and swipes work again.
            mIsDeleting = false
            mPager?.setEnabled(true)
            mDeleteButton?.setEnabled(true)
            mProgressBar?.setVisibility(View.GONE)

            // Closes the viewer once the last visible image has been removed.
            if (mImageDocuments!!.size <= 0) {
                finish()
            }
        }
    }

}
