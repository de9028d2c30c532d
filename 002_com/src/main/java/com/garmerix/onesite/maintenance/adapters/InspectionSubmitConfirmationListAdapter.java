/*
 * Lists response statuses with their counts before an inspection is submitted, and lets the user
 * mark which statuses should create service requests. Rows come from a status-to-count map. Each
 * bind looks up the inspection's template and preselects the statuses that the template flags for
 * service-request creation. A row's choice lives in its ViewHolder as the icon's visibility plus
 * createSR, and the holders are collected so the host can read or change the selections later.
 * Each tap calls back so the host can re-check its submit button.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.InspectionSubmitEnableButtonCallback;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatus;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InspectionSubmitConfirmationListAdapter extends BaseAdapter {
    /**
     * Maps a status name to how many responses have it; row positions follow the map's key
     * iteration order.
     */
    private Map<String, Integer> mStatusesList;
    private Context context;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Holds the holders in the order getView produced them; getView appends on every call, so a
     * recycled holder can appear more than once.
     */
    private List<ViewHolder> mViewHolder;
    private OneSiteInspection mInspection;
    private InspectionSubmitEnableButtonCallback enableButtonCallback;

    public InspectionSubmitConfirmationListAdapter(Context context, Map<String, Integer> statusesList,
                                                   final OneSiteInspection inspection,
                                                   InspectionSubmitEnableButtonCallback inspectionSubmitEnableButtonCallback) {
        this.context = context;
        mStatusesList = statusesList;
        mViewHolder = new ArrayList<>();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mInspection = inspection;
        enableButtonCallback = inspectionSubmitEnableButtonCallback;
    }

    @Override
    public int getCount() {
        return mStatusesList.keySet().size();
    }

    @Override
    public String getItem(int position) {
        // Copies the keys into a new list on every call, so position p is the p-th key in
        // iteration order; the map must stay unchanged while the list is shown, or the positions
        // shift.
        return new ArrayList<>(mStatusesList.keySet()).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // With no recycled row, a new one is inflated and its views are cached in a holder stored
        // as the row's tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.inspection_submitt_confirmation_cell, null);
            holder = new ViewHolder();

            holder.statusName = (TextView) convertView.findViewById(R.id.inspection_submitted_question_status_name);
            holder.confirmedIcon = (ImageView) convertView.findViewById(R.id.inspection_submitted_question_status_selected);
            holder.createSR = false;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.add(holder);

        final String statusKey = getItem(position);
        holder.status = statusKey;
        // For the key "Fail" with a count of 3, the row reads "Fail (3)".
        holder.statusName.setText(String.format("%s (%d)", statusKey, mStatusesList.get(statusKey)));

        // Queried from the database on every bind; when no template is found, no status is
        // preselected.
        final OneSiteTemplate oneSiteTemplate = mGreenDaoHelper.getTemplateById(mInspection.getTemplateId());
        List<OneSiteTemplateResponseStatus> responseStatusList = null;
        if (oneSiteTemplate != null) {
            responseStatusList = mGreenDaoHelper.getResponseStatustoCreateSR(String.valueOf(oneSiteTemplate.getId()));
        }

        // Resets both the icon and the flag on every bind, so a recycled row never keeps another
        // status's selection; a manual toggle is therefore redone from the template whenever the
        // row is rebound.
        holder.confirmedIcon.setVisibility(View.GONE);
        holder.createSR = false;

        // Pre-select statuses the template marks as creating a service request
        if (responseStatusList != null) {
            for (OneSiteTemplateResponseStatus oneSiteTemplateResponseStatus : responseStatusList) {
                // Matching ignores case, and null entries in the template's list are skipped.
                if (oneSiteTemplateResponseStatus != null && statusKey.equalsIgnoreCase(oneSiteTemplateResponseStatus.getName())) {
                    holder.confirmedIcon.setVisibility(View.VISIBLE);
                    holder.createSR = true;

                }
            }
        }

        final ViewHolder tempViewHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon's visibility decides which way the toggle goes, and createSR is kept in
                // step with it.
                if (tempViewHolder.confirmedIcon.getVisibility() == View.VISIBLE) {
                    tempViewHolder.confirmedIcon.setVisibility(View.GONE);
                    tempViewHolder.createSR = false;
                } else {
                    tempViewHolder.confirmedIcon.setVisibility(View.VISIBLE);
                    tempViewHolder.createSR = true;
                }
                // Called after every toggle so the host can decide whether submitting is allowed.
                enableButtonCallback.enableButtonCheck();
            }
        });

        return convertView;
    }

    /**
     * The status argument is a View visibility constant; index refers to the order of the holder
     * list.
     */
    public void setSelectedIcon(int index, int status) {
        mViewHolder.get(index).confirmedIcon.setVisibility(status);
    }

    public ImageView getSelectedIcon(int index) {
        return mViewHolder.get(index).confirmedIcon;
    }

    public List<ViewHolder> getViewHolderList() {
        return mViewHolder;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; createSR is the selection the
     * host reads after confirmation.
     */
    public class ViewHolder {
        public TextView statusName;
        public ImageView confirmedIcon;
        public Boolean createSR;
        public String status;
    }
}
