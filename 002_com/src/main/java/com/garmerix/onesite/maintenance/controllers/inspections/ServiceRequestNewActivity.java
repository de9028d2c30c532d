/*
 * Hosts a ServiceRequestNewFragment for creating a service request about either an inspection area
 * item or a turn caddy area item. The ARG_INSPECTION_ITEM extra picks which one. In the inspection
 * case the item, its area and its inspection are loaded by chained primary keys. In the turn caddy
 * case the item and the turn caddy are each loaded by their own key. Either way the fragment gets
 * the same dual-pane, from-activity setup. A fragment already registered under its tag is
 * reconfigured and attached with a back-stack entry; otherwise a new one replaces the content
 * frame. The activity's own create and cancel buttons are then bound to listeners taken from that
 * fragment, so the fragment must be settled first. getRunThisSyncType gives SyncActivity the
 * service request sync type.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;

/**
 * This handles creating a new Service Request for an inspection area item or a turn caddy area item
 */
public class ServiceRequestNewActivity extends SyncActivity {

    public static final String TAG = "com.garmerix.onesite.maintenance.controllers.inspections.ServiceRequestNewActivity";
    /**
     * Extra key for the inspection area item's primary key, read only in the inspection branch.
     */
    public static final String ARG_INSPECTION_AREA_ITEM_PK = "ARG_INSPECTION_AREA_ITEM_PK";
    /**
     * Extra key for the turn caddy's primary key, read only in the turn caddy branch.
     */
    public static final String ARG_TURN_CADDY_PK = "ARG_TURN_CADDY_PK";
    /**
     * Extra key for the turn caddy area item's primary key.
     */
    public static final String ARG_TURN_CADDY_AREA_ITEM_PK = "ARG_TURN_CADDY_AREA_ITEM_PK";

    /**
     * Shared by both branches of onCreate and by the button wiring at its end, which reads its
     * listeners.
     */
    ServiceRequestNewFragment serviceRequestNewFragment;
    private OneSiteInspection mOneSiteInspection;
    private OneSiteInspectionAreaItem mOneSiteInspectionAreaItem;
    private OneSiteInspectionArea mOneSiteInspectionArea;
    protected GreenDaoHelper greenDaoHelper;
    private Button mNewServiceRequest;
    private Button mCancelServiceRequest;
    private OneSiteTurnCaddyArea mOneSiteTurnCaddyArea;
    private OneSiteTurnCaddyAreaItem mOneSiteTurnCaddyAreaItem;
    private OneSiteTurnCaddy mOneSiteTurnCaddy;
    /**
     * The key and its expected value are the same string. For example, a value of
     * "inspection_area_item" passes the case-insensitive check, while a missing value is null and
     * sends onCreate to the turn caddy branch.
     */
    public static final String ARG_INSPECTION_ITEM = "INSPECTION_AREA_ITEM";

    @Override
    protected void onResume() {
        super.onResume();

        setTitle(getString(R.string.sr_new_title));

        Analytics.INSTANCE.logEvent("Create New Service Request Activity", "");
    }

    /**
     * The service request sync type handed to SyncActivity.
     */
    @Override
    public SyncService.SyncType getRunThisSyncType() {
        return SyncService.SyncType.ServiceRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicerequest_new_activity);

        // show a back button in the action bar
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            bar.setHomeButtonEnabled(true);
            bar.setIcon(android.R.color.transparent);
        }

        // Dereferenced without a null check, so the launcher must always attach extras.
        Bundle args = getIntent().getExtras();
        greenDaoHelper = GreenDaoHelper.INSTANCE;

        // equalsIgnoreCase on the constant is false for a null argument, so any other value, or
        // none, falls through to the turn caddy branch.
        if (ARG_INSPECTION_ITEM.equalsIgnoreCase(args.getString(ARG_INSPECTION_ITEM))) {

            // get our inspection item
            mOneSiteInspectionAreaItem = greenDaoHelper.getInspectionAreaItemByPk(args.getLong(ARG_INSPECTION_AREA_ITEM_PK));
            // get our inspection area
            mOneSiteInspectionArea = greenDaoHelper.getInspectionAreaByPk(mOneSiteInspectionAreaItem.getInspectionAreaPk());
            // get our inspection
            mOneSiteInspection = greenDaoHelper.getInspectionByPk(mOneSiteInspectionArea.getInspectionPk());

            // Finds a fragment the fragment manager already holds under this tag, as after the
            // activity is recreated.
            serviceRequestNewFragment = (ServiceRequestNewFragment) getSupportFragmentManager().findFragmentByTag(ServiceRequestNewFragment.Companion.getTAG());

            // set up our new Service Request Fragment
            if (serviceRequestNewFragment != null) {
                // The setters are applied again to the found instance, with the same values a new
                // fragment receives below.
                serviceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_detail_content_frame);
                serviceRequestNewFragment.setServiceRequestFromInspection(true);
                serviceRequestNewFragment.setOneSiteAreaItem(mOneSiteInspectionAreaItem);
                serviceRequestNewFragment.setOneSiteInspection(mOneSiteInspection);

                serviceRequestNewFragment.setDualPane(true);
                // Creation is driven by the activity's own button, bound to the fragment's
                // listener at the end of onCreate.
                serviceRequestNewFragment.setCreateButtonInvisible(true);
                serviceRequestNewFragment.setRequestFromActivity(true);

                // The found fragment is attached in place and gets a back-stack entry under its
                // tag.
                getSupportFragmentManager().beginTransaction()
                        .attach(serviceRequestNewFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(ServiceRequestNewFragment.Companion.getTAG())
                        .commit();
            } else {
                // set up our new Service Request Fragment
                serviceRequestNewFragment = new ServiceRequestNewFragment();
                serviceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_detail_content_frame);
                serviceRequestNewFragment.setServiceRequestFromInspection(true);
                serviceRequestNewFragment.setOneSiteInspection(mOneSiteInspection);
                serviceRequestNewFragment.setOneSiteAreaItem(mOneSiteInspectionAreaItem);

                serviceRequestNewFragment.setDualPane(true);
                serviceRequestNewFragment.setCreateButtonInvisible(true);
                serviceRequestNewFragment.setRequestFromActivity(true);

                // The tag used here is what the lookup above searches for on a later creation. The
                // attribute container set on the fragment is the separate detail frame.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.servicerequests_content_frame, serviceRequestNewFragment, ServiceRequestNewFragment.Companion.getTAG())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }



        } else {

            // get our turn caddy area item
            mOneSiteTurnCaddyAreaItem = greenDaoHelper.getTurnCaddyAreaItemByPk(args.getLong(ARG_TURN_CADDY_AREA_ITEM_PK));

            // get our turn caddy
            mOneSiteTurnCaddy = greenDaoHelper.getTurnCaddyByPk(args.getLong(ARG_TURN_CADDY_PK));

            // Same find-or-create handling as the inspection branch, with turn caddy data set in
            // place of the area item and inspection.
            serviceRequestNewFragment = (ServiceRequestNewFragment) getSupportFragmentManager().findFragmentByTag(ServiceRequestNewFragment.Companion.getTAG());

            // set up our new Service Request Fragment
            if (serviceRequestNewFragment != null) {
                serviceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_detail_content_frame);
                serviceRequestNewFragment.setServiceRequestFromInspection(true);
                serviceRequestNewFragment.setOneSiteTurnCaddyAreaItem(mOneSiteTurnCaddyAreaItem);
                serviceRequestNewFragment.setOneSiteTurnCaddy(mOneSiteTurnCaddy);

                serviceRequestNewFragment.setDualPane(true);
                serviceRequestNewFragment.setCreateButtonInvisible(true);
                serviceRequestNewFragment.setRequestFromActivity(true);

                // The found fragment is attached in place with a back-stack entry, as in the
                // inspection branch.
                getSupportFragmentManager().beginTransaction()
                        .attach(serviceRequestNewFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(ServiceRequestNewFragment.Companion.getTAG())
                        .commit();
            } else {
                // set up our new Service Request Fragment
                serviceRequestNewFragment = new ServiceRequestNewFragment();
                serviceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_detail_content_frame);
                serviceRequestNewFragment.setServiceRequestFromInspection(true);
                serviceRequestNewFragment.setOneSiteTurnCaddyAreaItem(mOneSiteTurnCaddyAreaItem);
                serviceRequestNewFragment.setOneSiteTurnCaddy(mOneSiteTurnCaddy);

                serviceRequestNewFragment.setDualPane(true);
                serviceRequestNewFragment.setCreateButtonInvisible(true);
                serviceRequestNewFragment.setRequestFromActivity(true);

                // Replaces the content frame under the tag, so a later creation's lookup can find
                // this instance.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.servicerequests_content_frame, serviceRequestNewFragment, ServiceRequestNewFragment.Companion.getTAG())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }

        }

        // Placed after both branches so serviceRequestNewFragment is already set, whether it was
        // found or new.
        mNewServiceRequest = (Button) findViewById(R.id.create_new_servicerequest_button);
        mNewServiceRequest.setOnClickListener(serviceRequestNewFragment.createButtonListener());

        mCancelServiceRequest = (Button) findViewById(R.id.cancel_servicerequest_button);
        // Cancel uses the fragment's own cancel listener, so the activity adds no cancel handling
        // of its own.
        mCancelServiceRequest.setOnClickListener(serviceRequestNewFragment.getMCancelButtonClickListener());



    }
}
