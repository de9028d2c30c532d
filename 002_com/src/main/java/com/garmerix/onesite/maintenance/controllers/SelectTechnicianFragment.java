/*
 * Shows one technician row and a Continue button for assigning a technician. Tapping the row opens
 * an AttributeSelectorFragment dialog, whose choice returns through mAttributeSelectorListener
 * into setTechnician, which records the pick and reports it to the SelectTechnicianListener.
 * Continue asks that listener whether it may proceed. On yes it announces the assignment and
 * detaches; on no it marks the technician field invalid, turns its title orange and swaps Continue
 * for the error list. errorFieldList is the shared record of invalid field titles that
 * populateView and isFieldsValid read.
 */
package com.garmerix.onesite.maintenance.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.SelectTechnicianListener;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Analytics;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;


public class SelectTechnicianFragment extends BaseFragment {
    public static final String TAG = SelectTechnicianFragment.class.getCanonicalName();

    // *********** INSTANCE VARIABLES *********** \\
    private boolean mIsDualPane = false;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Localized titles of the fields that are currently invalid; each entry is added once and
     * removed when a valid technician is chosen.
     */
    private ArrayList<String> errorFieldList;
    /**
     * Should be set before the view is created when a technician is preselected, since
     * populateView reports the held technician to it directly.
     */
    private SelectTechnicianListener mListener;
    // *********** UI COMPONENTS *********** \\

    private RelativeLayout mBackgroundView;
    private TextView mMessage1;
    private TextView mMessage2;
    private TextView mTechnicianTitle;
    private TextView mTechnicianDetail;
    private LinearLayout mErrorMessageView;
    private LinearLayout mMainLayout;
    private Button mContinueButton;
    private LinearLayout mTechnicianView;
    /**
     * The chosen technician, loaded from startingTechId in onCreateView or stored by setTechnician
     * when a listener is present.
     */
    private OneSiteTechnician technician;

    public SelectTechnicianFragment() {
        super();
        // Required empty public constructor

    }

    // *********** LIFECYCLE METHODS *********** \\

    @Override
    public void onResume() {
        super.onResume();
        // Only the single-pane layout sets the screen title.
        if (!mIsDualPane) {
            setTitle(getString(R.string.select_technician_flc));
        }

        if (mListener != null) {
            // Tells the listener the screen is open on every resume, not just the first.
            mListener.selectTechnicianOpenned();
        }
        Analytics.INSTANCE.logEvent(getString(R.string.select_technician_flc), "");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainLayout = (LinearLayout) inflater.inflate(R.layout.select_technician_fragment, container, false);

        if (mMainLayout != null) {
            mGreenDaoHelper = GreenDaoHelper.INSTANCE;
            errorFieldList = new ArrayList<>();

            mBackgroundView = mMainLayout.findViewById(R.id.background_view);
            // Tapping the background closes the screen, reporting selectTechnicianClosed first.
            mBackgroundView.setOnClickListener(mcloseTimerClickListener);

            mContinueButton = mMainLayout.findViewById(R.id.continue_button);
            mContinueButton.setOnClickListener(mContinueClickListener);

            mMessage1 = mMainLayout.findViewById(R.id.message_view_1);
            mMessage2 = mMainLayout.findViewById(R.id.message_view_2);

            mErrorMessageView = mMainLayout.findViewById(R.id.error_list_view);

            mTechnicianView = mMainLayout.findViewById(R.id.technicain_switch_view);
            mTechnicianView.setOnClickListener(mTechnicianClickListener);
            mTechnicianTitle = mTechnicianView.findViewById(R.id.switch_title_view);
            mTechnicianDetail = mTechnicianView.findViewById(R.id.switch_value_view);
            View rightArrow = mTechnicianView.findViewById(R.id.set_fltech_arrow_right);
            // The arrow marks the row as opening a further chooser.
            rightArrow.setVisibility(View.VISIBLE);

        }
        // Runs after the views are found, because it needs every TextView above to be non-null.
        populateView();

        // A preset id is resolved from the database and fed through the same callback as a user
        // pick. It therefore also sets the title, signals attributeViewClosing and runs
        // setTechnician.
        if (startingTechId != null){
            technician = GreenDaoHelper.INSTANCE.getTechnicianById(startingTechId);
            mAttributeSelectorListener.itemSelected(AttributeSelectorFragment.AttributeType.Technician, technician);
        }

        return mMainLayout;
    }

    // *********** PUBLIC METHODS *********** \\

    public void setListener(SelectTechnicianListener inListener) {
        mListener = inListener;
    }
    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    // *********** PRIVATE METHODS *********** \\
    private void populateView() {

        mMessage1.setText(R.string.select_technician_placeholder);
        mTechnicianTitle.setText(R.string.select_technician_title);

        // A technician without a name shows the placeholder instead, as if none were chosen.
        if (technician != null && technician.getName() != null) {
            mListener.technicianSelected(technician);
            mTechnicianDetail.setText(technician.getName());
        }
        else {
            mTechnicianDetail.setText(R.string.select_technician_placeholder);
        }


        // The title turns light orange while its text matches an entry in errorFieldList, and
        // black otherwise.
        if (errorFieldList.contains(mTechnicianTitle.getText())) {
            mTechnicianTitle.setTextColor(getResources().getColor(R.color.light_orange));
        } else {
            mTechnicianTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void closeView() {

        if (mListener != null) {
            mListener.selectTechnicianClosed();
        }
        // The listener is told before the detach transaction is committed.
        getSupportFragmentManager().beginTransaction().detach(SelectTechnicianFragment.this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
    }




    /**
     * A public preset that is read only in onCreateView, so it must be assigned before the view is
     * built to have any effect.
     */
    public Long startingTechId = null;
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType in, String title, WhereCondition.PropertyCondition inPredicate) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            attributeSelectorFragment.setAttributeType(in);
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            attributeSelectorFragment.setTitle(title);
            attributeSelectorFragment.setPredicate(inPredicate);
            attributeSelectorFragment.setBackPressClose(false);
            // Shown as a dialog with an empty tag; the technician row passes no predicate.
            attributeSelectorFragment.show(manager.beginTransaction(), "");
        }
    }

    public void setTechnician(OneSiteTechnician inTechnician) {
        // Null and the entry named All Technician are ignored, and the name must be non-null
        // because equals is called on it. With no listener the pick is neither stored nor
        // displayed, but the technician error entry is still cleared.
        if ((inTechnician != null) && (!inTechnician.getName().equals("All Technician"))) {
            if (mListener != null) {
                mTechnicianTitle.setTextColor(getResources().getColor(R.color.black));
                technician = inTechnician;
                mTechnicianDetail.setText(inTechnician.getName());
                mListener.technicianSelected(inTechnician);
            }
            removeInvalidField(R.string.select_technician_title);
        }
    }

    // *********** INNER CLASSES *********** \\
    private OnClickListener mcloseTimerClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            closeView();
        }
    };

    private OnClickListener mTechnicianClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician, getString(R.string.select_a_technician), null);
        }
    };

    private OnClickListener mContinueClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing listener counts as not able to continue.
            Boolean allFieldsValidForNote = mListener != null && mListener.canContinue();
            if (allFieldsValidForNote) {
                if (mListener != null) {
                    mListener.technicianAssigned();
                    closeView();
                }
            } else {
                // Marks the technician field invalid, and addInvalidField skips duplicates, so
                // repeated taps keep one entry. isFieldsValid then redraws the screen and hides
                // Continue.
                addInvalidField(R.string.select_technician_title);
                isFieldsValid();
            }
        }
    };

    private void addInvalidField(int titleID) {
        // Uses the localized title string, the same text that populateView compares against.
        String addItem = getActivity().getString(titleID);
        if (!errorFieldList.contains(addItem)) {
            errorFieldList.add(addItem);
        }
    }

    private void removeInvalidField(int titleID) {
        String removeItem = getActivity().getString(titleID);
        if (errorFieldList.contains(removeItem)) {
            errorFieldList.remove(removeItem);
        }
    }

    /**
     * Redraws the field and toggles the error list against Continue. Any entry shows the errors
     * and returns false; an empty list shows Continue and returns true.
     */
    private Boolean isFieldsValid()
    {
        populateView();
        if (errorFieldList != null && errorFieldList.size() != 0) {
            mErrorMessageView.setVisibility(View.VISIBLE);
            mContinueButton.setVisibility(View.INVISIBLE);
            return false;
        } else
        {
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mContinueButton.setVisibility(View.VISIBLE);
            return true;
        }
    }


    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType in, Object inObject) {
            if (!mIsDualPane) {
                setTitle(getString(R.string.select_technician_flc));
            }

            // Tells the listener that the attribute view is closing
            if (mListener != null) {
                mListener.attributeViewClosing();
            }

            if (in == AttributeSelectorFragment.AttributeType.Technician) {
                OneSiteTechnician tech = (OneSiteTechnician) inObject;
                setTechnician(tech);
            }

            // Any selection, even an ignored one, hides the error list and brings back Continue,
            // though the error entry is removed only by a valid pick.
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mContinueButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void completionNoteAdded(String note) {
        }

        @Override
        public void completedStatusChanged(Boolean completed) {
            // Not used in this implementation
        }


    };
}
