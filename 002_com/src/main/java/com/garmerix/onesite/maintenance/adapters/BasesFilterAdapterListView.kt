package com.garmerix.onesite.maintenance.adapters

import android.content.Context
import android.database.DataSetObserver
import android.os.Handler
import android.widget.BaseAdapter
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.support.QueryHighlighter
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

/**
 * Base filterable list adapter.
 */
abstract class BasesFilterAdapterListView<T : GreenDaoBase<*, *>>(val mContext: Context, items: List<T>?, var mHideDetailIcon: Boolean = false): BaseAdapter() {
    var mItems: MutableList<T>? = items?.toMutableList()
    protected val mQueryHighlighter = QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH)
    protected val mOriginalItems:MutableList<T>
    protected var mPosition = 0
    protected var mQuery:String? = null
    /**
     * These four lists are loaded once per adapter instance.
     */
    val units = getAll(OneSiteUnit::class)
    val commonAreas = getAll(OneSiteCommonArea::class)
    val apartments = getAll(OneSiteApartment::class)
    val technicians = getAll(OneSiteTechnician::class)
    /**
     * mOriginalItems keeps the unfiltered entries. A null list becomes an empty one, so mItems
     * starts non-null.
     */
    init {

        mOriginalItems = ArrayList()

        mItems?.let {
            mOriginalItems.addAll(it)
        }

        mItems = mItems ?: ArrayList()

    }

    fun setDulaPane(isDualPane: Boolean) {
        // No-op.
    }

    override fun getItem(position: Int): T? {
        return mItems!![position]
    }

    /**
     * IDs are positions, so the same item gets a different ID after filtering.
     */
    final override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setSelectedPosition(position: Int) {
        mPosition = position
    }

    /**
     * Counts entries that are not section headers, e.g. 10 entries with 2 headers gives 8.
     */
    protected fun getCountWithSectionHeaders(): Int {
        var sections = 0
        for (item in mItems ?: ArrayList<T>()) {
            if (isSectionHeader(item)) {
                sections++
            }
        }
        return mItems!!.size - sections

    }

    abstract fun filterData(query: String?): List<T>?

    protected var mTimer = Timer()
    protected val mPattern = Pattern.compile("\\d+")

    protected fun TimerMethod() {

        //This method is called directly by the timer and runs in the same thread as the timer.

        //Post to the main looper so the UI is updated on the main thread.
        Handler(app.getMainLooper()).post(Timer_Tick);
    }

    // Refreshes the list on the main thread
    protected val Timer_Tick = Runnable { notifyDataSetChanged() }

    private var mObserverCount = 0

    /**
     * While a list shows this adapter, starting at once and then every 1000 ms, the timer thread
     * posts a full list refresh to the main looper.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
        super.registerDataSetObserver(observer)
        if (mObserverCount++ == 0) {
            // A timer that was cancelled, or the unused first one, is ended and replaced.
            mTimer.cancel()
            mTimer = Timer()
            mTimer.schedule(object : TimerTask() {
                override fun run() {
                    TimerMethod()
                }
            }, 0, 1000)
        }
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        super.unregisterDataSetObserver(observer)
        if (--mObserverCount == 0) {
            mTimer.cancel()
        }
    }
    abstract fun isSectionHeader(item: T): Boolean
}
