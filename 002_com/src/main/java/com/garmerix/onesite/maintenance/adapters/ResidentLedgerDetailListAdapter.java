/*
 * Shows a resident's ledger transactions in a recycler list and opens a transaction detail
 * fragment when a row is tapped. Each row displays the date, amount, description and accounting
 * period with the current search query highlighted. A dispute note appears when the transaction is
 * disputed, and the amount is green for payments and credits. The adapter itself is the click
 * listener for every row: binding stores the row position in the view's tag, and onClick reads it
 * back to pick the transaction. The resident, property and lease details given to the constructor
 * pass unchanged into the detail fragment's arguments.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.controllers.residentLedger.ResLedgerTransactionFragment;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject;
import com.garmerix.onesite.maintenance.support.QueryHighlighter;
import com.garmerix.onesite.maintenance.support.RPCustomDateFormatter;

import java.text.NumberFormat;
import java.util.List;

public class ResidentLedgerDetailListAdapter
        extends RecyclerView.Adapter<ResidentLedgerDetailListAdapter.ViewHolder>
        implements View.OnClickListener {

    private List<ResidentLedgerResidentsTransactionObject> residentLedgerResultObjects;
    private Context mContext;
    Localization localization;
    FragmentManager mFragmentManager;
    /**
     * mTransactionId is overwritten on each bind with the last bound row's id; the click handler
     * reads the id from the tapped item instead.
     */
    int mTransactionId, mHouseHoldId, mLeaseId;
    /**
     * Chooses between replacing only the side detail frame and replacing the whole ledger frame
     * with a back stack entry.
     */
    boolean mIsDualPane;

    String mName;
    String mSubProperty;
    String mPropertyInfo;
    private final QueryHighlighter mQueryHighlighter;
    private String mQuery;


    public ResidentLedgerDetailListAdapter(Context context,
                                           FragmentManager fm,
                                           List<ResidentLedgerResidentsTransactionObject> result,
                                           String name,
                                           String subProperty,
                                           String propertyInfo,
                                           int householdId,
                                           int leaseId,
                                           String searchString,
                                           boolean isDualPane) {
        mContext = context;
        residentLedgerResultObjects = result;
        localization = maintenanceApplication.Companion.getLocalization();
        mFragmentManager = fm;
        mHouseHoldId = householdId;
        mLeaseId = leaseId;
        mIsDualPane = isDualPane;
        mName = name;
        mPropertyInfo = propertyInfo;
        mSubProperty = subProperty;

        // One highlighter is built here and shared by all rows; the query it highlights can be
        // changed later through setQueryString.
        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
        mQuery = searchString;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the layout
        View view = inflater.inflate(R.layout.resident_ledger_detail_list_item, parent, false);
        // A single listener, the adapter, handles every row and tells rows apart only by the
        // position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (residentLedgerResultObjects.size() > 0) {
            final ResidentLedgerResidentsTransactionObject residentLedgerResidentsTransactionObject = residentLedgerResultObjects.get(position);
            mTransactionId = residentLedgerResidentsTransactionObject.getTransactionId().intValue();

            NumberFormat nf = NumberFormat.getCurrencyInstance(localization.getLocale());
            // The tag must be reset on every bind because holders are reused; otherwise a recycled
            // row would keep its old position and a tap would open the wrong transaction.
            holder.itemView.setTag(position);
            if (residentLedgerResidentsTransactionObject.getTransactionDate() != null) {
                // A missing date clears the field so a recycled row does not keep a previous
                // transaction's date.
                String formattedDate = RPCustomDateFormatter.getDatePadded(residentLedgerResidentsTransactionObject.getTransactionDate());
                holder.transactionDateTextView.setText(formattedDate);
            } else {
                holder.transactionDateTextView.setText("");
            }

            // The amount is formatted before highlighting, so the query is matched against the
            // displayed currency text, for a US locale "$1,250.00" rather than 1250.
            mQueryHighlighter.setText(holder.amountTextView, nf.format(residentLedgerResidentsTransactionObject.getAmount()), mQuery);
            mQueryHighlighter.setText(holder.descriptionTextView, residentLedgerResidentsTransactionObject.getDescription(), mQuery);
            mQueryHighlighter.setText(holder.accountingPeriod, residentLedgerResidentsTransactionObject.getAccountingPeriod(), mQuery);

            // Both branches set the visibility explicitly, so reused rows never carry over a
            // previous row's dispute note.
            if (!residentLedgerResidentsTransactionObject.getIsDisputed()) {
                holder.disputeTextView.setVisibility(View.GONE);
            } else {
                holder.disputeTextView.setVisibility(View.VISIBLE);
            }

            // Only the exact lowercase types "payment" and "credit" get green, and any other
            // value, including other casings, gets black; the type must be non-null.
            if ((residentLedgerResidentsTransactionObject.getTransactionType().equals("payment")
                    || residentLedgerResidentsTransactionObject.getTransactionType().equals("credit"))) {
                holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.res_ledger_green));
            } else {
                holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.res_ledger_black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return residentLedgerResultObjects.size();
    }

    @Override
    public void onClick(View view) {
        try {
            // The position comes from the tag set during binding; a tag that is not an Integer
            // fails this cast with ClassCastException, which the catch below handles.
            int position = (int) view.getTag();
            ResidentLedgerResidentsTransactionObject residentLedgerResidentsTransactionObject = residentLedgerResultObjects.get(position);
            int transactionId = residentLedgerResidentsTransactionObject.getTransactionId().intValue();
            String transactionType = residentLedgerResidentsTransactionObject.getTransactionType();

            ResLedgerTransactionFragment resLedgerTransactionFragment = new ResLedgerTransactionFragment();
            Bundle args = new Bundle();
            args.putString("NAME", mName);
            args.putString("SUBPROPERTY", mSubProperty);
            args.putString("PROPERTYINFO", mPropertyInfo);
            args.putInt("HOUSEHOLDID", mHouseHoldId);
            args.putInt("TRANSACTIONID", transactionId);
            args.putInt("LEASEID", mLeaseId);
            args.putString("TRANSACTIONTYPE", transactionType);
            args.putBoolean("ISDUALPANE", mIsDualPane);
            // The editable flag, the balance and the payment type travel in the bundle; the
            // balance is sent in its toString form, so it must be non-null.
            args.putBoolean("ISEDITABLE", residentLedgerResidentsTransactionObject.getEditable());
            args.putString("BALANCE", residentLedgerResidentsTransactionObject.getBalance().toString());
            args.putString("PAYMENTTYPE", residentLedgerResidentsTransactionObject.getPaymentType());


            resLedgerTransactionFragment.setArguments(args);

            //check for dual pane then place in the detail frame of ledger content
            if (mIsDualPane) {
                // In dual pane the detail frame is replaced without a back stack entry, so another
                // tap swaps the detail in place and Back does not step through earlier
                // transactions; a null fragment manager makes the tap do nothing.
                if (mFragmentManager != null) {
                    mFragmentManager.beginTransaction()
                            .replace(R.id.resident_ledger_detail_content_frame, resLedgerTransactionFragment, ResLedgerTransactionFragment.Companion.getTAG())
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            }
            else {
                // In single pane the fragment covers the list's whole content frame and is added
                // to the back stack under its tag, so Back returns to the list; a null fragment
                // manager makes the tap do nothing.
                if(mFragmentManager != null) {
                    mFragmentManager.beginTransaction()
                            .replace(R.id.resident_ledger_content_frame, resLedgerTransactionFragment, ResLedgerTransactionFragment.Companion.getTAG())
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(ResLedgerTransactionFragment.Companion.getTAG())
                            .commit();

                }
            }
        } catch (ClassCastException cce) {
            // A failed cast is logged at debug level, and the tap is dropped without opening
            // anything.
            Log.d("Cast Exception", "Can't get the fragment manager with this");
        }

    }

    public  static  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView transactionDateTextView;
        public TextView disputeTextView;
        public TextView descriptionTextView;
        public TextView amountTextView;
        public TextView accountingPeriod;

        public ViewHolder(View itemView) {
            super(itemView);
            transactionDateTextView = (TextView) itemView.findViewById(R.id.res_ledger_detail_list_trans_date);
            disputeTextView = (TextView) itemView.findViewById(R.id.res_ledger_detail_list_dispute_note);
            descriptionTextView = (TextView) itemView.findViewById(R.id.res_ledger_detail_list_trans_description);
            amountTextView = (TextView) itemView.findViewById(R.id.res_ledger_detail_list_amount);
            accountingPeriod = (TextView) itemView.findViewById(R.id.res_ledger_detail_list_accounting_period);
        }
    }

    /**
     * The new query affects only rows bound afterwards; rows already shown keep their old
     * highlighting until they are rebound, for example after notifyDataSetChanged.
     */
    public void setQueryString(String queryString) {
        this.mQuery = queryString;
    }
}
