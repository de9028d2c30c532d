/*
 * Shows, after an inspection, how many open items fall under each response status, and lets the
 * technician turn chosen statuses into service requests one item at a time before the inspection
 * is submitted. onCreateView inflates the layout and starts LoadInspectionStatuses, which groups
 * items that have no work order or request by status name; its onPostExecute hands the counts to
 * the list adapter, whose rows record which statuses should get a request. Pressing Yes builds a
 * queue in mInspectionItemList and shows a ServiceRequestNewFragment for its head; each create,
 * cancel or skip removes the head and shows the next item. When the queue is empty, the flow goes
 * to the technician signature or to a done screen. Both click handlers branch on the current
 * button label (Yes/Save, No/Skip), so the labels hold the state of the flow, and setInspection
 * must be called before the view is created.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InspectionSubmitConfirmationListAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment;
import com.garmerix.onesite.maintenance.controllers.signature.SignatureFragment;
import com.garmerix.onesite.maintenance.listeners.InspectionSubmitEnableButtonCallback;
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatus;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the enable-button callback itself and hands itself to the list adapter through the
 * callback field.
 */
public class InspectionSubmitConfirmationFragment extends BaseFragment implements InspectionSubmitEnableButtonCallback {

    /**
     * Neither flag is read here; both are only forwarded to SignatureFragment when a technician
     * signature is needed.
     */
    private   boolean                                              mobilePaymentsIsEnabled;
    private   boolean                                              isResidentAvailable;
    /**
     * Item whose service request form is showing; set from the head of mInspectionItemList and
     * removed from it when its request is created, cancelled or skipped.
     */
    protected OneSiteInspectionAreaItem                            mCurrentItem;
    /**
     * Queue of items still waiting for a service request form; created empty in onCreateView,
     * filled by createServiceRequestList and always consumed from index 0.
     */
    protected List<OneSiteInspectionAreaItem>                      mInspectionItemList;
    /**
     * Maps a status name to the items with that status, leaving out items already handled; rebuilt
     * by LoadInspectionStatuses on a background thread.
     */
    protected Map<String, List<OneSiteInspectionAreaItem>>         mInspectionItemMap;
    /**
     * Maps a status name to its item count and feeds the adapter rows; two Damaged items and one
     * Missing item give Damaged=2, Missing=1.
     */
    protected Map<String, Integer>                                 mInspectionItemStatusList;
    protected OneSiteInspection                                    mInspection;

    protected Button mNoButton;
    protected FrameLayout       mServiceRequestFrameLayout;
    protected LinearLayout      mInspectionItemStatusLayout;
    protected TextView          mInspectionSubmitConfirmationText;
    /**
     * Only ever set to 0 or 1 in enabledYesButton, as a flag for whether any status that can
     * create a request is present.
     */
    protected int               mNumberOfSelectedCells;
    /**
     * Reset to 0 when Yes is pressed, raised by one for each created request, and passed to the
     * done or signature fragment.
     */
    protected int               mNumberOfServiceRequestCreated;
    protected boolean           mIsDualPane;
    protected ServiceRequestNewFragment                            mServiceRequestNewFragment;
    protected Button                                               mYesButton;
    protected LinearLayout                                         mLinearLayout;
    protected ListView                                             mListView;
    private GreenDaoHelper                                         mGreenDaoHelper;
    protected InspectionSubmitConfirmationListAdapter              mInspectionSubmitConfirmationListAdapter;
    /**
     * 0 stands for no id here: inflateCreateServiceRequestFragment passes an empty string instead
     * of "0".
     */
    public Long                                                    mMRid                      = 0L;
    /**
     * Static, so all instances share it; dual pane sets it to the support manager in onCreateView,
     * single pane sets it to this fragment's child manager when a form is shown, and dual-pane
     * transitions read it.
     */
    protected static FragmentManager                               fragmentManager;
    /**
     * Passed to the list adapter so the adapter can reach this fragment's button checks.
     */
    public InspectionSubmitEnableButtonCallback                    callback                   = this;
    private RelativeLayout                                         mRelativeLayout;
    public static final String                                     TAG                        = InspectionSubmitConfirmationFragment.class.getName();

    private AdapterView.OnItemClickListener mPerformStatusSelection = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            //Not being used
        }
    };

    /**
     * Executed Asynchronously to load the list of Statuses displayed for a given Inspection
     */
    public class LoadInspectionStatuses extends AsyncTask<OneSiteInspection, Void, Void>
    {

        /**
         * Load the list of Statuses and their count for a given inspection
         * @param inspection contains the Statuses to display
         * @return nothing
         */
        @Override
        protected Void doInBackground(OneSiteInspection... inspection)
        {
            // Fresh maps on each run, so a later run replaces earlier groupings instead of adding
            // to them.
            mInspectionItemMap = new HashMap();
            mInspectionItemStatusList = new HashMap();
            // Go through the list of cells
            for (OneSiteInspectionArea area : inspection[0].getAreas())
            {
                // In the skip test below, && binds tighter than ||, so an item is skipped when it
                // has a non-empty work order number or when its request-created flag is set,
                // either one alone.
                for (OneSiteInspectionAreaItem inspectionItem : area.getItems())
                {
                    // Skip the cells that already have a workOrderNumber or a Service Request.
                    if (inspectionItem.getWorkOrderNumber() != null && !inspectionItem.getWorkOrderNumber().isEmpty() || inspectionItem
                            .getServiceRequestCreated())
                        continue;

                    Integer     count       = new Integer(1);
                    String      strStatus   = inspectionItem.getStatusName();

                    // The first item of a status stores count 1 and falls through to start its
                    // list; later items raise the count and append, and the continue keeps the put
                    // below from replacing the list with just this item.
                    if (!mInspectionItemStatusList.containsKey(strStatus))
                        mInspectionItemStatusList.put(strStatus, count);
                    else
                    {
                        Integer counter = mInspectionItemStatusList.get(strStatus);
                        counter = new Integer(counter.intValue() + 1);
                        mInspectionItemStatusList.put(strStatus, counter);
                        mInspectionItemMap.get(inspectionItem.getStatusName()).add(inspectionItem);
                        continue;
                    }

                    mInspectionItemMap.put(inspectionItem.getStatusName(), new ArrayList(Arrays.asList(inspectionItem)));
                }
            }
            return null;
        }

        /**
         * Update the list of cells to reflect the list of statuses
         * @param avoid
         */
        @Override
        protected void onPostExecute(Void avoid)
        {
            // Runs on the UI thread after both maps are complete; the adapter gets the counts, the
            // inspection and this fragment as callback.
            mInspectionSubmitConfirmationListAdapter = new InspectionSubmitConfirmationListAdapter(getActivity(), mInspectionItemStatusList,
                                                                                                   mInspection, callback);
            mListView.setAdapter(mInspectionSubmitConfirmationListAdapter);
            // Called again now that the adapter exists, so the rows' own selections decide the Yes
            // button state.
            enabledYesButton();
        }
    }// EoC

    /**
     * Set the Inspection Object
     * @param inspection The Inspection to work with
     */
    public void setInspection(final OneSiteInspection inspection)
    {
        this.mInspection = inspection;
    }

    /**
     * Sets whether the fragment is in dual pane mode
     * @param isDualPane Flag to set if the fragment will be in dual pane mode
     */
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    public void setIsResidentAvailable(boolean isAvailable) {
        isResidentAvailable = isAvailable;
    }

    public void setMobilePaymentsIsEnabled(boolean isEnable) {
        mobilePaymentsIsEnabled = isEnable;
    }

    /**
     * Creates a list of Service Request to create for a given inspection. It add these Service Requests
     * to the mInspectionItemList list.
     */
    private void createServiceRequestList()
    {
        // Each view holder carries the status of one row and whether the user marked it to create
        // a request.
        List<InspectionSubmitConfirmationListAdapter.ViewHolder>    currentRowList   = mInspectionSubmitConfirmationListAdapter.getViewHolderList();
        // Holds each marked status once, even if several rows share it.
        List<String>                                                listOfServiceRequest    = new ArrayList();

        // First create a list of status that needs a SR. The information to check if a SR is needed is stored in the current row list.
        for (int i = 0; i < currentRowList.size(); i++)
        {

            if (currentRowList.get(i).createSR)
            {
                if (!listOfServiceRequest.contains(currentRowList.get(i).status))
                    listOfServiceRequest.add(currentRowList.get(i).status);
            }
        }

        // Add the cells that match these Statuses to the inspectionItemList
        for (int i = 0; i < mInspectionItemMap.keySet().size(); i++)
        {
            // Walks the map keys by index, building a new key array each pass; queue order follows
            // HashMap iteration, not the order of areas in the inspection. Items are appended
            // without clearing the list, and since every list under a key shares that key's
            // status, whole groups are taken, so marking Damaged with two Damaged items queues
            // both.
            for (OneSiteInspectionAreaItem inspectionAreaItem : mInspectionItemMap.get(mInspectionItemMap.keySet().toArray()[i]))
            {
                if (listOfServiceRequest.contains(inspectionAreaItem.getStatusName()))
                {
                    mInspectionItemList.add(inspectionAreaItem);
                }

            }

        }
    }

    /**
     * Enables the Yes button if any row is marked to create a Service Request.
     */
    public void enableButtonCheck()
    {
        // The last decision wins: each unmarked row disables the button until a marked row enables
        // it and stops the loop. With no rows the loop does not run and the button keeps its
        // state.
        List<InspectionSubmitConfirmationListAdapter.ViewHolder> currentRowList = mInspectionSubmitConfirmationListAdapter.getViewHolderList();

        for (int i = 0; i < currentRowList.size(); i++)
        {
            if (currentRowList.get(i).createSR)
            {
                mYesButton.setEnabled(true);
                break;
            }
            else
                mYesButton.setEnabled(false);
        }
    }

    /**
     * Intercepts the the click event on the Yes button.
     */
    private View.OnClickListener mYesButtonPerformCreateServiceRequest = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The label tells which step the flow is in: Yes on the summary screen, Save while a
            // request form is showing.
            Button b = (Button) v;
            if (b.getText().toString().equalsIgnoreCase(getString(R.string.yes_nc)))
            {
                // The first press turns the summary screen into the form screen by hiding the list
                // and dropping the explanatory views.
                mListView.setVisibility(View.GONE);
                // Removing and then re-adding the status layout moves it to the last position
                // among the layout's children.
                mLinearLayout.removeView(mInspectionItemStatusLayout);
                mLinearLayout.removeView(mRelativeLayout);
                mLinearLayout.removeView(mInspectionSubmitConfirmationText);
                mLinearLayout.addView(mInspectionItemStatusLayout);
                // After relabeling, the next Yes press takes the Save branch and the next No press
                // takes the Skip branch.
                mYesButton.setText(getString(R.string.save_nc));
                mNoButton.setText(getString(R.string.skip_nc));
                createServiceRequestList();
                createNewServiceRequest(getActivity());
                // Reset after the first form is set up; requests are only counted later, in
                // mNewServiceRequestListener, so the count covers this round alone.
                mNumberOfServiceRequestCreated = 0;
            }
            else if (b.getText().toString().equalsIgnoreCase(getString(R.string.save_nc)))
            {
                // Borrows the form's create listener, fires it synchronously through performClick,
                // then restores this listener so the next press comes back here; in single pane
                // this is how the form's hidden create button gets triggered.
                mYesButton.setOnClickListener(mServiceRequestNewFragment.createButtonListener());
                mYesButton.performClick();
                mYesButton.setOnClickListener(mYesButtonPerformCreateServiceRequest);
            }

        }
    };


    private View.OnClickListener mNoButtonPerformSubmitInspection = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Button      b       = (Button) v;

            // Skip drops the current item without a request and moves to the next one; an empty
            // queue ends the flow as in changingingLayoutForNextServiceRequest, but the done
            // screen always goes into this fragment's own frame.
            if (b.getText().toString().equalsIgnoreCase(getString(R.string.skip_nc)))
            {
                mInspectionItemList.remove(mCurrentItem);
                if (!mInspectionItemList.isEmpty())
                    createNewServiceRequest(getActivity());
                else
                {
                    if (isSignRequired()) {
                        moveToSignatureFragment();
                    }
                    else {
                        InspectionCreateServiceRequestDoneFragment
                                inspectionCreateServiceRequestDoneFragment
                                = new InspectionCreateServiceRequestDoneFragment();
                        inspectionCreateServiceRequestDoneFragment
                                .setNumberOfServiceRequestCreated(mNumberOfServiceRequestCreated);
                        inspectionCreateServiceRequestDoneFragment.setInspectionObj(mInspection);
                        android.widget.LinearLayout.LayoutParams
                                layoutParams
                                = new android.widget.LinearLayout.LayoutParams(
                                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 100);
                        // Match-parent with weight 100 lets the frame fill the space in its
                        // LinearLayout parent for the done screen.
                        mServiceRequestFrameLayout.setLayoutParams(layoutParams);

                        getChildFragmentManager().beginTransaction().replace(R.id.fragmentLayout,
                                                                             inspectionCreateServiceRequestDoneFragment,
                                                                             InspectionCreateServiceRequestDoneFragment.TAG)
                                                 .setTransition(
                                                     FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                 .commit();
                    }
                }
            }
            else if (b.getText().toString().equalsIgnoreCase(getString(R.string.no_nc))) {
                // No means no requests at all: go to the signature if one is still needed,
                // otherwise save the inspection straight away with the MR id.
                if (isSignRequired()) {
                    moveToSignatureFragment();
                }
                else {
                    new SaveCompletedInspection(getActivity(), mInspection, mIsDualPane,
                                                getSupportFragmentManager(), mMRid).execute();
                }
            }
        }
    };

    /**
     * Creates a new Service Request from the Inspection at hand and put it in the Fragment Inspection
     */
    private void createNewServiceRequest(Activity activity)
    {

        // The head of the queue becomes the current item; the later remove calls depend on
        // mCurrentItem being that same head object.
        mCurrentItem = mInspectionItemList.get(0);
        if ((mCurrentItem != null))
        {
            inflateCreateServiceRequestFragment(activity);
        }
    }

    /**
     * Sends the user to the Inspection fragment
     */
    private void goToInspectionRoot()
    {
        ((MainMenuActivity) getActivity()).popToInspectionsRoot();
    }



    /**
     * Moves on to the next item that needs a Service Request, or finishes the flow when none are left
     */
    public void changingingLayoutForNextServiceRequest(Activity activity)
    {
        // Reached after a request is created or cancelled; removing the current item exposes the
        // next queued item at index 0.
        mInspectionItemList.remove(mCurrentItem);

        if (!mInspectionItemList.isEmpty())
        {
            createNewServiceRequest(activity);
        }
        else
        {
            // Check if there is a Tech sign.
            if (isSignRequired()) {
                moveToSignatureFragment();
            }
            else {
                InspectionCreateServiceRequestDoneFragment
                        inspectionCreateServiceRequestDoneFragment
                        = new InspectionCreateServiceRequestDoneFragment();
                inspectionCreateServiceRequestDoneFragment
                        .setNumberOfServiceRequestCreated(mNumberOfServiceRequestCreated);
                inspectionCreateServiceRequestDoneFragment.setDualPane(mIsDualPane);
                inspectionCreateServiceRequestDoneFragment.setInspectionObj(mInspection);

                // In dual pane the done screen replaces the main content frame through the shared
                // fragmentManager; in single pane it goes into this fragment's own frame like the
                // forms did.
                if (mIsDualPane) {
                    fragmentManager.beginTransaction()
                                   .replace(R.id.inspections_content_frame,
                                            inspectionCreateServiceRequestDoneFragment,
                                            InspectionCreateServiceRequestDoneFragment.TAG)
                                   .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                   .commit();
                }
                else {

                    android.widget.LinearLayout.LayoutParams
                            layoutParams
                            = new android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 100);

                    mServiceRequestFrameLayout.setLayoutParams(layoutParams);

                    getChildFragmentManager().beginTransaction().replace(R.id.fragmentLayout,
                                                                         inspectionCreateServiceRequestDoneFragment,
                                                                         InspectionCreateServiceRequestDoneFragment.TAG)
                                             .setTransition(
                                                 FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                             .commit();
                }
            }
        }
    }

    /**
     * Enables or disabled the Yes button depending on the statuses of the Inspection checkbox for a given acton
     */
    public void enabledYesButton()
    {
        // A Save label means a form is showing, so the button stays enabled and the status checks
        // are skipped.
        if (mYesButton.getText().toString().equalsIgnoreCase(getString(R.string.save_nc)))
        {
            mYesButton.setEnabled(true);
            return;
        }

        List<OneSiteTemplateResponseStatus> templateResponseStatuses = null;
        // Looks up the inspection's template to find which response statuses the template allows
        // to create a request.
        OneSiteTemplate template = mGreenDaoHelper.getTemplateById(mInspection.getTemplateId());

        if (template != null)
        {
            templateResponseStatuses = mGreenDaoHelper.getResponseStatustoCreateSR(String.valueOf(template.getId()));
        }

        this.mNumberOfSelectedCells = 0;
        if (templateResponseStatuses != null)
        {
            for (OneSiteTemplateResponseStatus tempStatus : templateResponseStatuses)
            {
                // The null check covers calls made before the background task has built the map;
                // any match sets the flag to 1, so template statuses {Damaged} with Damaged=2
                // present enable the button.
                if (mInspectionItemStatusList != null && tempStatus != null && mInspectionItemStatusList.containsKey(tempStatus.getName()))
                    this.mNumberOfSelectedCells = 1;
            }
        }

        if (this.mNumberOfSelectedCells > 0)
            mYesButton.setEnabled(true);
        else
            mYesButton.setEnabled(false);

        // Once rows exist, the rows marked to create a Service Request decide the button state.
        if (mInspectionSubmitConfirmationListAdapter != null)
            enableButtonCheck();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // A new, empty queue each time the view is created.
        mInspectionItemList = new ArrayList();
        this.mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        // In single pane the action bar's up and home affordances are turned off while this screen
        // shows.
        if (! mIsDualPane) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        }

        mLinearLayout = (LinearLayout) inflater.inflate(R.layout.inspection_submit_confirmation,
                                                        container, false);
        mListView = (ListView) mLinearLayout.findViewById(R.id.listView);

        // The task is started before the buttons are looked up, but its onPostExecute runs on the
        // UI thread after this method returns, so mYesButton is set by the time enabledYesButton
        // uses it.
        if ((mLinearLayout != null))
        {
            new LoadInspectionStatuses().execute(mInspection);
            mInspectionItemStatusLayout
                      = (LinearLayout) mLinearLayout.findViewById(R.id.inspectionItemStatusLayout);
            mServiceRequestFrameLayout
                      = (FrameLayout) mLinearLayout.findViewById(R.id.fragmentLayout);


        mListView.setOnItemClickListener(mPerformStatusSelection);
        mInspectionSubmitConfirmationText = (TextView) mLinearLayout
                .findViewById(R.id.inspectionSubmitConfirmationText);
        mYesButton = (Button) mLinearLayout.findViewById(R.id.yesButton);
        mYesButton.setOnClickListener(mYesButtonPerformCreateServiceRequest);
        mNoButton = (Button) mLinearLayout.findViewById(R.id.noButton);
        mNoButton.setOnClickListener(mNoButtonPerformSubmitInspection);
        mRelativeLayout = (RelativeLayout) mLinearLayout.findViewById(R.id.relative_layout);
    }
        // Dual pane transitions use the activity-level manager, so the static field is set here;
        // single pane sets it later when a form is shown.
        if (mIsDualPane) {
            fragmentManager = getSupportFragmentManager();
        }
        return mLinearLayout;
    }

    private boolean isSignRequired()
    {
        // True only when the inspection needs a technician signature and the technician has not
        // signed yet; a null inspection gives false.
        return mInspection != null && mInspection.getIsTechnicianSignRequired() && !mInspection.getTechnicianHasSigned();
    }

    private void moveToSignatureFragment() {
        // The contact for the inspection's unit is handed to the signature screen.
        OneSiteContact contact = mGreenDaoHelper.getContactByUnitId(mInspection.getUnitId());
        // Dual pane shows the signature as a dialog through the shared fragmentManager with an
        // empty tag; single pane replaces the main content frame full screen and adds to the back
        // stack, so Back returns here.
        if (mIsDualPane) {
            SignatureFragment signatureFragment = new SignatureFragment();
            signatureFragment.setInspection(mInspection);
            signatureFragment.setNumberOfSRCreated(mNumberOfServiceRequestCreated);
            signatureFragment.setIsDualPane(mIsDualPane);
            signatureFragment.setContact(contact);
            signatureFragment.setIsResidentAvailable(isResidentAvailable);
            signatureFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
            signatureFragment.setSignRequiredType(Constants.SignatureType.Technician);
            signatureFragment.mMRId = mMRid;
            signatureFragment.show(fragmentManager.beginTransaction(), "");
        } else {
            SignatureFragment signatureFragment = new SignatureFragment();
            signatureFragment.setInspection(mInspection);
            signatureFragment.setNumberOfSRCreated(mNumberOfServiceRequestCreated);
            signatureFragment.setIsDualPane(mIsDualPane);
            signatureFragment.setContact(contact);
            signatureFragment.setIsResidentAvailable(isResidentAvailable);
            signatureFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
            signatureFragment.setSignRequiredType(Constants.SignatureType.Technician);
            signatureFragment.setFullScreenFragment(true);
            signatureFragment.mMRId = mMRid;
            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.inspections_content_frame, signatureFragment, SignatureFragment.TAG)
                                       .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                       .addToBackStack(null)
                                       .commit();
        }

    }

    /**
     * Shows the Service Request Creation in order to create Service Requests from the Inspection
     */
    private void inflateCreateServiceRequestFragment(Activity activity)
    {
        // Does nothing on an empty queue, so no form is shown and no transaction is committed.
        if (!mInspectionItemList.isEmpty())
        {
            // Single pane hosts the form inside this fragment, which also overwrites the shared
            // static manager for every instance.
            if (!mIsDualPane)
                fragmentManager = getChildFragmentManager();
            mServiceRequestFrameLayout.setVisibility(View.VISIBLE);
            mServiceRequestNewFragment = new ServiceRequestNewFragment();
            mServiceRequestNewFragment.setMMRId((mMRid == 0) ? "" : mMRid.toString());
            mServiceRequestNewFragment.setNewServiceRequestListener(mNewServiceRequestListener);
            mServiceRequestNewFragment.setOneSiteInspection(mInspection);
            // Dual pane keeps the form's own create button visible; single pane hides it because
            // Save triggers it through the listener swap.
            if (mIsDualPane) {
                mServiceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.inspection_detail_content_frame);
                mServiceRequestNewFragment.setUseAttributeFrameLayout(false);
                mServiceRequestNewFragment.setCreateButtonInvisible(false);
            }
            else {
                mServiceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.service_request_new_attributes);
                mServiceRequestNewFragment.setUseAttributeFrameLayout(true);
                mServiceRequestNewFragment.setCreateButtonInvisible(true);
            }
            mServiceRequestNewFragment.setServiceRequestFromInspection(true);
            mServiceRequestNewFragment.setDualPane(mIsDualPane);
            // The same item as mCurrentItem, since both are read from index 0.
            mServiceRequestNewFragment.setOneSiteAreaItem(mInspectionItemList.get(0));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (mIsDualPane) {
                fragmentTransaction.replace(R.id.inspections_content_frame, mServiceRequestNewFragment, ServiceRequestNewFragment.Companion.getTAG());
            }
            else {
                // Single pane puts the form in the fragmentLayout frame of this fragment's own
                // view.
                fragmentTransaction.replace(R.id.fragmentLayout, mServiceRequestNewFragment, ServiceRequestNewFragment.Companion.getTAG());
            }
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();

        }
    }

    /**
     * Defines the Listener to use in the Service Request Manager
     */
    private NewServiceRequestListener mNewServiceRequestListener = new NewServiceRequestListener()
    {

        @Override
        public void newServiceRequestCreated(OneSiteServiceRequest serviceRequest, Activity activity, boolean newServiceRequest)
        {
            // A created request is logged, announced with a toast and counted before moving to the
            // next item.
            Analytics.INSTANCE.logEvent("Service request created from inspection", "");
            Toast.makeText(getAppContext(), activity.getApplicationContext().getString(R.string.new_sr_created_message), Toast.LENGTH_SHORT)
                 .show();
            mNumberOfServiceRequestCreated++;
            changingingLayoutForNextServiceRequest(activity);
        }

        @Override
        public void newServiceRequestCanceled(OneSiteServiceRequest serviceRequest, Activity activity, boolean newServiceRequest)
        {
            // Cancelling advances the queue without counting, so the cancelled item gets no
            // request and is not offered again.
            changingingLayoutForNextServiceRequest(activity);
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // Before the background task finishes the adapter is null, so only the template check
        // applies. The label test below limits the automatic No click to the summary screen, where
        // it submits the inspection or opens the signature for users who cannot add requests.
        enabledYesButton();

        // User does not have the right to add a Service Request so skip this step.
        if (mNoButton.getText().toString().equalsIgnoreCase(getString(R.string.no_nc)) && !UserRights.ServiceRequests.INSTANCE.getCanAdd())
            mNoButton.performClick();
    }

    @Override
    public void onPause()
    {
        // Adds nothing to the base pause handling.
        super.onPause();
    }
}
