/*
 * Acts as a viewless relay. On first creation it builds an intent from the values given to its
 * setters and starts MakePaymentActivity for a result, so those setters must be called before the
 * fragment is created. onActivityResult then decides how to leave. A recreated fragment does not
 * launch the payment screen again but still receives its result.
 */
package com.garmerix.onesite.maintenance.controllers.signature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.TotalResidentChargesFragment;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the amount chosen in ChooseAmountFragment to the card payment screen (MakePaymentActivity)
 * with the resident's unit and lease, the work order or inspection and the ledgers, and leaves
 * the back stack when that screen returns (to the service request list when a paid service
 * request charge's "Back to list" returns RESULT_OK). A paid inspection charge returns RESULT_OK too,
 * and its submission then goes on as the outstanding charges' Done does once nothing is due.
 */
public class MakePayMentFragment extends BaseFragment {

    public final static String TAG = MakePayMentFragment.class.getName();
    /**
     * Lets onActivityResult recognize the payment screen's answer.
     */
    private static final int REQUEST_PAYMENT = 3100;

    public Long mMRId = 0L;
    /**
     * Parsed as a number when the intent is built; for example, "110.50" becomes 110.5.
     */
    private String mTotalResidentCharges;
    private Long mUnitId;
    private Long mLeaseId;
    private OneSiteWorkOrder mOneSiteWorkOrder;
    private OneSiteInspection mOneSiteInspection;
    private List<OneSiteLedger> mOneSiteLedgers;

    public void setTotalResidentCharges(String totalResidentCharges) {
        mTotalResidentCharges = totalResidentCharges;
    }

    public void setUnitId(Long unitId) {
        mUnitId = unitId;
    }

    public void setLeaseId(Long leaseId) {
        mLeaseId = leaseId;
    }

    public void setWorkOrder(OneSiteWorkOrder oneSiteWorkOrder) {
        mOneSiteWorkOrder = oneSiteWorkOrder;
    }

    public void setInspection(OneSiteInspection oneSiteInspection) {
        mOneSiteInspection = oneSiteInspection;
    }

    public void setLedgers(List<OneSiteLedger> ledgers) {
        mOneSiteLedgers = ledgers;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation; after recreation, the earlier payment screen is still
        // the one that answers.
        if (savedInstanceState == null) {
            startActivityForResult(paymentIntent(), REQUEST_PAYMENT);
        }
    }

    private Intent paymentIntent() {
        Intent intent = new Intent(getActivity(), MakePaymentActivity.class);
        Bundle bundle = new Bundle();
        // This flag is set on every launch from this fragment.
        bundle.putBoolean(MakePaymentActivity.FROM_RECEIVE_PAYMENT, true);
        bundle.putDouble(MakePaymentActivity.DUE_CHARGES, Double.parseDouble(mTotalResidentCharges));
        // Each optional extra is added only when its setter gave a value, so its key is otherwise
        // absent.
        if (mUnitId != null) {
            bundle.putLong(MakePaymentActivity.UNIT_ID, mUnitId);
        }
        if (mLeaseId != null) {
            bundle.putLong(MakePaymentActivity.LEASE_ID, mLeaseId);
        }
        if (mOneSiteWorkOrder != null) {
            bundle.putLong(MakePaymentActivity.WORKORDER_ID, mOneSiteWorkOrder.getId());
        }
        if (mOneSiteInspection != null) {
            bundle.putString(MakePaymentActivity.INSPECTION_ID, mOneSiteInspection.getId());
        }
        if (mOneSiteLedgers != null) {
            // The ledgers are copied into an ArrayList because putParcelableArrayList takes only
            // that type.
            bundle.putParcelableArrayList(MakePaymentActivity.LEDGER_LIST, new ArrayList<>(mOneSiteLedgers));
        }
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame, since nothing is shown here while the payment screen is up.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a fragment no longer attached to a manager, are ignored.
        if (requestCode == REQUEST_PAYMENT && getFragmentManager() != null) {
            // A paid inspection charge removes this fragment first, then runs the Done listener of
            // the resident charges fragment still on the stack.
            if (resultCode == Activity.RESULT_OK && mOneSiteInspection != null) {
                getFragmentManager().popBackStack();
                ((TotalResidentChargesFragment) getFragmentManager().findFragmentByTag(TotalResidentChargesFragment.TAG)).mDoneOnClickListner.onClick(getView());
            } else if (resultCode == Activity.RESULT_OK) {
                ((MainMenuActivity) getActivity()).popToServiceRequestsRoot();
            } else {
                // A cancelled or unsuccessful payment just returns to the previous screen.
                getFragmentManager().popBackStack();
            }
        }
    }
}
