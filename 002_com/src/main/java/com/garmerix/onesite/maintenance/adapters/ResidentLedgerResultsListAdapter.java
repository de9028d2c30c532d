/*
 * Shows resident ledger search results as a RecyclerView list and opens a ledger detail screen
 * when a row is tapped. Each bound row shows the resident's name and location/status text, with
 * the current query highlighted, plus a balance formatted in the app locale's currency.
 * onBindViewHolder stores the row position in the item view's tag. onClick reads that tag back,
 * packs the resident's details into a Bundle, and shows a ResLedgerDetailFragment through the
 * supplied FragmentManager. In dual-pane mode the fragment goes into the side detail frame;
 * otherwise it replaces the list and is added to the back stack.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.controllers.residentLedger.ResLedgerDetailFragment;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.QueryHighlighter;

import java.text.NumberFormat;
import java.util.List;

/**
 * Handles the creation of results lists for the resident ledger
 */
public class ResidentLedgerResultsListAdapter extends RecyclerView.Adapter<ResidentLedgerResultsListAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * The list is held by reference, so its size and order decide what getItemCount and both
     * position lookups see.
     */
    private List<ResidentLedgerResidentsListObject> residentLedgerResultObjects;
    private Context mContext;

    /**
     * Used only by onClick; only the single-pane branch checks it for null before use.
     */
    FragmentManager mFragmentManager;

    private String mQuery;
    private final QueryHighlighter mQueryHighlighter;
    boolean mIsDualPane;
    Localization localization;
    /**
     * houseHoldId, fullName, description and balance are overwritten on every bind, so they hold
     * only the most recently bound row; onClick rebuilds its values from the tagged position
     * instead of reading them.
     */
    int houseHoldId;

    String fullName;
    String description;
    String balance;

    /**
     * The query term and dual-pane flag are fixed here; only the query can change later, through
     * setQueryString.
     */
    public ResidentLedgerResultsListAdapter(Context context, FragmentManager fragmentManager, List<ResidentLedgerResidentsListObject> resultObjects, String queryTerm, boolean isDualpane) {
        mContext = context;
        this.residentLedgerResultObjects = resultObjects;
        localization = maintenanceApplication.Companion.getLocalization();
        mFragmentManager = fragmentManager;
        mIsDualPane = isDualpane;
        mQueryHighlighter = new QueryHighlighter()
                .setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
        mQuery = queryTerm;
    }

    @NonNull
    @Override
    public ResidentLedgerResultsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.resident_ledger_results_list_item, parent, false);
        // The adapter itself is the click listener for every row, so clicks are routed by the
        // position stored in the view tag, not by the holder.
        v.setOnClickListener(this);
        ResidentLedgerResultsListAdapter.ViewHolder vh = new ResidentLedgerResultsListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ResidentLedgerResultsListAdapter.ViewHolder holder, final int position) {
        // An empty list binds nothing, and getItemCount is then zero anyway.
        if (residentLedgerResultObjects.size() > 0) {
            final ResidentLedgerResidentsListObject listObject = residentLedgerResultObjects.get(position);
            // A new currency formatter is built on each bind from the localization's locale, so
            // the balance follows that locale.
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(localization.getLocale());

            fullName = listObject.getFirstName() + " " + listObject.getLastName();
            // For example, building "B2", unit "101" and status "Current" give "Building B2 Unit
            // 101, Current".
            description = getLocationString(listObject) + ", " + listObject.getStatusDescription();
            balance = currencyFormat.format(listObject.getBalance());
            houseHoldId = listObject.getHouseholdId();
            // onClick reads this tag back to find the tapped row.
            holder.itemView.setTag(position);

            // Both the name and the location/status line are highlighted against the same query;
            // the balance is set as plain text.
            mQueryHighlighter.setText(holder.residentNameTextView, fullName, mQuery);
            mQueryHighlighter.setText(holder.residentInfoTextView, description, mQuery);
            holder.listAmountTextView.setText(balance);
        }
    }

    /**
     * Uses the position as the item id.
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type, so recycled views are never reused for another row
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
         return residentLedgerResultObjects.size();
    }

    @Override
    public void onClick(View v) {
        try
        {
            //the tag holds the adapter position of the clicked row
            int position = (Integer)v.getTag();
            ResidentLedgerResidentsListObject listObject = residentLedgerResultObjects.get(position);
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(localization.getLocale());

            long pk = listObject.getPk();
            // Unlike the list row, the detail title appends the status in parentheses, e.g. "Ann
            // Lee (Current)".
            String fullName = listObject.getFirstName() + " " + listObject.getLastName() + " ("+listObject.getStatusDescription()+")";
            String subPropName = listObject.getSubpropertyName();

            //Build the location text
            String locationText = getLocationStringWithSubProp(listObject);

            //get balance as currency
            String balance = currencyFormat.format(listObject.getBalance());
            int householdId = listObject.getHouseholdId();
            int leasId = listObject.getLeaseId();

            ResLedgerDetailFragment residentDetailFragment = new ResLedgerDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("RESIDENT_OBJ_PK", pk);
            bundle.putString("FULLNAME", fullName);

            // The subproperty is only passed when it is non-empty and the session's property uses
            // subproperty accounting, so the detail screen must handle the key being absent.
            if(!subPropName.isEmpty() && SessionService.INSTANCE.isUsingSubpropertyAccountingProperty()){
                bundle.putString("SUBPROPERTY", subPropName );
            }
            bundle.putString("BUILDING_UNITNUMBER", locationText);
            bundle.putString("BALANCE", balance);
            bundle.putInt("HOUSEHOLDID", householdId);
            bundle.putInt("LEASEID", leasId);
            bundle.putBoolean("ISDUALPANE",mIsDualPane);

            residentDetailFragment.setArguments(bundle);

            // Dual pane swaps the detail frame beside the list without a back-stack entry, so each
            // tap replaces the previous detail.
            if(mIsDualPane){

                mFragmentManager.beginTransaction()
                        .replace(R.id.resident_ledger_detail_content_frame, residentDetailFragment, ResLedgerDetailFragment.Companion.getTAG())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            }else if(mFragmentManager != null) {
                //Replace the list with the detail fragment and add it to the back stack
                mFragmentManager.beginTransaction()
                        .replace(R.id.resident_ledger_content_frame, residentDetailFragment, ResLedgerDetailFragment.Companion.getTAG())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(ResLedgerDetailFragment.Companion.getTAG()).commit();
            }
        }
        catch (ClassCastException cce) {
            Log.d("Cast Exception", "Can't get the fragment manager with this");
        }
    }

    /**
     * Method to take the data from a given resident ledger result object and format data in
     * a way to be displayed in the resident ledger resident list view
     * @param resultObject The ResidentLedgerResidentsListObject whose data is to be parsed
     * @return String The unit, preceded by the building when one is set
     */
    private String getLocationString(ResidentLedgerResidentsListObject resultObject) {
        // Building "B2" and unit "101" give "Building B2 Unit 101"; an empty building number gives
        // just "Unit 101".
        String unitNumberString = "Unit ";
        String buildingNumberString = "Building ";

        unitNumberString += resultObject.getUnitNumber();
        buildingNumberString += resultObject.getBuildingNumber();

        if(!resultObject.getBuildingNumber().isEmpty()) {
            buildingNumberString += " " + unitNumberString;
            return buildingNumberString;
        }
        else
        {
            return unitNumberString;
        }
    }

    /**
     * Builds exactly the same building/unit text as getLocationString; no subproperty name is
     * added to it.
     */
    private String getLocationStringWithSubProp(ResidentLedgerResidentsListObject resultObject)
    {

        String unitNumberString = "Unit ";
        String buildingNumberString = "Building ";

        unitNumberString += resultObject.getUnitNumber();
        buildingNumberString += resultObject.getBuildingNumber();

        if(!resultObject.getBuildingNumber().isEmpty()) {
            buildingNumberString += " " + unitNumberString;
            return buildingNumberString;
        }
        else
        {
            return unitNumberString;
        }
    }
    /**
     * Only affects rows bound after this call; it does not notify the adapter, so visible rows
     * keep their old highlighting until rebound.
     */
    public void setQueryString(String queryString) {
        mQuery = queryString;
    }

    /**
     * Looks up the three row text views once per inflated row, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView residentNameTextView, residentInfoTextView, listAmountTextView;

        public ViewHolder(View view) {
            super(view);
            residentNameTextView = view.findViewById(R.id.res_ledger_list_res_name);
            residentInfoTextView = view.findViewById(R.id.res_ledger_list_res_description);
            listAmountTextView = view.findViewById(R.id.res_ledger_list_balance);
        }
    }
}
