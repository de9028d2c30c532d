/*
 * Dialog fragment that lists the work logs stored locally for the current work order, with their
 * total time worked. onCreateView first loads the logs from the greenDao helper by the work
 * order's id and then binds the views. It attaches a list adapter only when the query returns a
 * list, while the total-time label is always filled from that same result. workOrder must
 * therefore be set before the view is created.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ServiceRequestWorkLogListAdapter
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.support.DividerItemDecoration
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.isTablet

class ServiceRequestTotalWorkedLogsFragment : BaseDialogFragment(), WorkOrderRequired {

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle, since the work order is read from
         * workOrder when the view is built.
         */
        fun newInstance(): ServiceRequestTotalWorkedLogsFragment {
            val fragment = ServiceRequestTotalWorkedLogsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = ServiceRequestTotalWorkedLogsFragment::class.java.canonicalName ?: ""
    }

    private var mNoWorkLogsTextView: TextView? = null

    private var mTotalTimeTextView: TextView? = null

    private var mWorkLogsListView: RecyclerView? = null

    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null

    private var mServiceRequestWorkLogListAdapter: ServiceRequestWorkLogListAdapter? = null

    private var mSavedInstancestate: Bundle? = null

    override fun onResume() {
        // Logs the screen view before the superclass resumes; context and activity must be
        // attached, or the !! throws.
        FirebaseAnalytics.getInstance(context!!).setCurrentScreen(activity!!, "Time Worked Log", this.javaClass.name)
        super.onResume()
        setTitle(getString(R.string.time_worked_logs))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstancestate = savedInstanceState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On tablets the dialog gets a title and can be cancelled.
        if (isTablet()) {
            dialog?.setTitle(getString(R.string.time_worked_logs))
            dialog?.setCancelable(true)
        }
        val view = inflater.inflate(R.layout.service_total_worked_logs, container, false)

        // Loads the logs first, so the adapter and the total below both use the current query
        // result.
        getMetaData()

        view?.let {
            mTotalTimeTextView = it.findViewById<View>(R.id.sr_total_time) as TextView
            mWorkLogsListView = it.findViewById<View>(R.id.worklog_list) as RecyclerView
            mNoWorkLogsTextView = it.findViewById<View>(R.id.no_worklogs) as TextView

            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL

            layoutManager.scrollToPosition(0)

            val dividerItemDecoration = DividerItemDecoration(activity!!, LinearLayoutManager.VERTICAL)

            mWorkLogsListView?.addItemDecoration(dividerItemDecoration)

            // An empty list still passes this check, so the list is shown and bound; only a null
            // result keeps the visibilities from the layout.
            if (mOneSiteWorkLogs != null) {
                mTotalTimeTextView?.visibility = View.VISIBLE
                mWorkLogsListView?.visibility = View.VISIBLE
                mNoWorkLogsTextView?.visibility = View.GONE
                mServiceRequestWorkLogListAdapter = ServiceRequestWorkLogListAdapter(activity, mOneSiteWorkLogs)
                mWorkLogsListView?.adapter = mServiceRequestWorkLogListAdapter
            }

            // The layout manager is set whether or not an adapter was attached.
            mWorkLogsListView?.layoutManager = layoutManager

            // The total is formatted even when the list is null, and Utils.calculateWorkedTime
            // receives that null as it is.
            mTotalTimeTextView?.text = String.format(getString(R.string.sr_total_time), Utils.calculateWorkedTime(mOneSiteWorkLogs))
        }

        return view
    }

    private fun getMetaData() {
        mOneSiteWorkLogs = greenDaoHelper.getWorkLogByWorkOrderId(workOrder.id)
    }
}
