/*
 * Lists contacts by full name in a RecyclerView and reports taps to a listener. A contact's
 * nullable present-or-declined flag decides the row icon: hidden when unset, a check when true, a
 * delete icon when false. Tapping a row sets that flag to false, persists the contact, and then
 * passes it to the AdapterObjectDataChangeListener.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener;
import com.garmerix.onesite.maintenance.models.OneSiteContact;

import java.util.List;

public class ResidentNameAdapter extends RecyclerView.Adapter<ResidentNameAdapter.ResidentNameViewHolder> {

    private List<OneSiteContact> mOneSiteContacts;
    private Context mContext;
    public final static String TAG = "com.garmerix.onesite.maintenance.adapters.ResidentNameAdapter";
    private AdapterObjectDataChangeListener mAdapterObjectDataChangeListener;

    public ResidentNameAdapter(Context context, AdapterObjectDataChangeListener adapterObjectDataChangeListener, List<OneSiteContact> contacts) {
        mContext = context;
        mAdapterObjectDataChangeListener = adapterObjectDataChangeListener;
        this.mOneSiteContacts = contacts;
    }

    @Override
    public ResidentNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create layout variable
        View v;

        //Inflate the layout
        v = LayoutInflater.from(mContext).inflate(R.layout.resident_name_layout, parent, false);

        //Build a viewholder
        ResidentNameViewHolder residentNameViewHolder = new ResidentNameViewHolder(v);

        return residentNameViewHolder;
    }

    @Override
    public void onBindViewHolder(ResidentNameViewHolder holder, final int position) {
        // Each bind reads the contact at this position and attaches a fresh click listener that
        // captures it.
        final OneSiteContact contact = mOneSiteContacts.get(position);

        //Show Present Image, see if resident was present or paid
        if (contact.getResidentPresentOrPaymentDecline() != null) {
            holder.residentPresentImageView.setVisibility(View.VISIBLE);

            //Set Image background based on resident present
            if (contact.getResidentPresentOrPaymentDecline()) {
                holder.residentPresentImageView.setBackgroundResource(R.drawable.icon_option_check);
            } else {
                holder.residentPresentImageView.setBackgroundResource(R.drawable.btn_option_delete);
            }
        } else {
            holder.residentPresentImageView.setVisibility(View.GONE);
        }

        // A null first or last name is printed as "null" by String.format.
        String name = String.format("%s %s", contact.getFirstName(), contact.getLastName());

        holder.residentNameTextView.setText(name);

        //Need to create a local variable for the listener
        holder.residentNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag and calling update() happen before the listener runs, so the
                // listener sees the contact already saved with false.
                contact.setResidentPresentOrPaymentDecline(false);
                contact.update();

                mAdapterObjectDataChangeListener.AdapterItemClick(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOneSiteContacts.size();
    }

    //Create and store the view so it can be recycled
    class ResidentNameViewHolder extends RecyclerView.ViewHolder {

        View residentNameLayout;
        TextView residentNameTextView;
        ImageView residentPresentImageView;

        /**
         * The tap target is the inner resident_name_layout view, not the whole item view.
         */
        public ResidentNameViewHolder(View itemView) {
            super(itemView);
            residentNameLayout = itemView.findViewById(R.id.resident_name_layout);

            //Link text and image to itemview
            residentNameTextView = (TextView) itemView.findViewById(R.id.resident_name);
            residentPresentImageView = (ImageView) itemView.findViewById(R.id.resident_present_image);
        }
    }
}
