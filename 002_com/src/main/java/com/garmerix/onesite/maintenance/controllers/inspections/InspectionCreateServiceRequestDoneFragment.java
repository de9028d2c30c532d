/*
 * Shows how many service requests were created from an inspection, with a Done button that runs
 * SaveCompletedInspection. The host sets the count, the inspection and the dual-pane flag through
 * the setters; the count must be set before onCreateView, which formats it into the text once. The
 * click hands the inspection, flag, fragment manager and mMRId to the task. closeFragment removes
 * this fragment with a close transition.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Analytics;

public class InspectionCreateServiceRequestDoneFragment extends BaseFragment {

    public static String TAG = InspectionCreateServiceRequestDoneFragment.class.getCanonicalName();

    protected boolean mIsDualPane;
    public Long mMRId = 0L;
    protected LinearLayout mLinearLayout;
    /**
     * This is read only in onCreateView and stays 0 if its setter is not called first; for
     * example, 3 fills the integer placeholder of the done-created string.
     */
    protected int mNumberOfServiceRequestCreated;
    protected TextView mTxtNumberOfServiceRequestCreated;
    protected Button mDoneButton;
    private GreenDaoHelper mGreenDaoHelper;
    private OneSiteInspection mInspection;
    private boolean residentSignRequired;

    @Override
    public void onResume() {
        super.onResume();

        Analytics.INSTANCE.logEvent("Created ServiceRequest From Inspection", "");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        mLinearLayout = (LinearLayout) inflater.inflate(R.layout.inspection_create_service_request_done, container, false);
        if (mLinearLayout != null) {

            mTxtNumberOfServiceRequestCreated = (TextView) mLinearLayout.findViewById(R.id.inspection_service_request_created);
            mDoneButton = (Button) mLinearLayout.findViewById(R.id.btn_inspection_service_request_done);
            mDoneButton.setOnClickListener(mDoneButtonClicked);
            mTxtNumberOfServiceRequestCreated.setText(String.format(getString(R.string.ins_service_request_done_created), mNumberOfServiceRequestCreated));
        }

        return mLinearLayout;
    }

    /**
     * Each click builds and executes a new SaveCompletedInspection; mInspection, mIsDualPane and
     * mMRId are read at click time, so setter calls made after the view was built still take
     * effect.
     */
    private View.OnClickListener mDoneButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            SaveCompletedInspection saveInspection = new SaveCompletedInspection(getActivity(), mInspection, mIsDualPane, getSupportFragmentManager(), mMRId);
            saveInspection.execute();
        }
    };

    public void setNumberOfServiceRequestCreated(final int pNumberOfServiceRequestCreated) {
        mNumberOfServiceRequestCreated = pNumberOfServiceRequestCreated;
    }

    @Override
    public void setDualPane(final boolean pIsDualPane) {
        mIsDualPane = pIsDualPane;
    }

    /**
     * The removal is committed without addToBackStack, so pressing back does not bring this
     * fragment back.
     */
    private void closeFragment() {
        FragmentTransaction _transition = getSupportFragmentManager().beginTransaction();
        _transition.remove(InspectionCreateServiceRequestDoneFragment.this);
        _transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        _transition.commit();
    }

    public void setInspectionObj(OneSiteInspection mInspection) {
        this.mInspection = mInspection;
    }
}
