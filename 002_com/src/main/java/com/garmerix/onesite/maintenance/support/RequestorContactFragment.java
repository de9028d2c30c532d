/*
 * Shows a requestor's contact options as an action sheet dialog and hands each chosen option to
 * another app through an intent. newInstance packs the name, phone, email and unit id into the
 * fragment arguments. onCreate reads them back with readOrRestoreString and readOrRestoreLong,
 * passing the saved state. onCreateView then inflates the sheet, titles it with the name, loads
 * the unit's contact record and adds the option rows.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

/**
 * Action sheet listing the requestor's email and phone (call and text) as tappable rows. A null or
 * empty value gets no row, so the sheet may show only the title and cancel.
 */
public class RequestorContactFragment extends BaseDialogFragment {

    /**
     * The class's canonical name, used as this fragment's identifying tag.
     */
    public final static String TAG = RequestorContactFragment.class.getCanonicalName();

    private static final String REQUESTOR_NAME = "REQUESTOR_NAME";
    private static final String REQUESTOR_PHONE = "REQUESTOR_PHONE";
    private static final String REQUESTOR_EMAIL = "REQUESTOR_EMAIL";
    private static final String REQUESTOR_UNITID = "REQUESTOR_UNITID";

    /**
     * Values stored as each row's view tag to mark which action the row triggers.
     */
    private static final Integer EMAIL = 1;
    private static final Integer PHONE = 2;
    private static final Integer SMS = 3;

    private TextView mTitleTextView;
    private LinearLayout mOptionView;
    private String requestorName;
    private String requestorPhone;
    private String requestorEmail;
    private Long requestorUnitId;

    private GreenDaoHelper mGreenDaoHelper;
    private OneSiteContact mOneSiteContact;
    private Bundle mSavedInstancestate;

    public static RequestorContactFragment newInstance(String requestorName,
                                                       String requestorPhone,
                                                       String requestoryEmail,
                                                       Long requestorUnitId) {
        RequestorContactFragment fragment = new RequestorContactFragment();
        Bundle args = new Bundle();
        args.putString(REQUESTOR_NAME, requestorName);
        args.putString(REQUESTOR_PHONE, requestorPhone);
        args.putString(REQUESTOR_EMAIL, requestoryEmail);
        // putLong takes a primitive, so a null unit id would unbox and throw here; callers must
        // pass a value.
        args.putLong(REQUESTOR_UNITID, requestorUnitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstancestate = savedInstanceState;

        requestorName = readOrRestoreString(REQUESTOR_NAME, savedInstanceState);
        requestorPhone = readOrRestoreString(REQUESTOR_PHONE, mSavedInstancestate);
        requestorEmail = readOrRestoreString(REQUESTOR_EMAIL, mSavedInstancestate);
        requestorUnitId = readOrRestoreLong(REQUESTOR_UNITID, mSavedInstancestate, 0L);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog content is set, so this runs before
        // the view is returned. Removing the title bar leaves the sheet's own title view as the
        // only heading.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Passing the container with attachToRoot false applies its layout params without adding
        // the view to it.
        View view = inflater.inflate(R.layout.action_sheet, container, false);

        mTitleTextView = view.findViewById(R.id.action_sheet_title);
        mOptionView = view.findViewById(R.id.option_view);

        TextView cancel = view.findViewById(R.id.action_sheet_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Loads the unit's contact.
        getMetaData();
        // A null name leaves the title empty.
        mTitleTextView.setText(requestorName);

        populateView();
        return view;
    }

    private void getMetaData(){
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // The record is kept in mOneSiteContact; populateView builds its rows from the argument
        // strings, not from this record.
        mOneSiteContact = mGreenDaoHelper.getContactByUnitId(requestorUnitId);
    }

    private void populateView(){

        if (requestorEmail != null && !requestorEmail.isEmpty()) {

            // Rows are inflated with no parent, so the root layout params in the row layout are
            // dropped when the row is added to mOptionView.
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.action_sheet_options, null);

            TextView actionSheetOption =  ll.findViewById(R.id.action_sheet_option);
            actionSheetOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message/rfc822 type narrows the chooser to mail apps, and EXTRA_EMAIL
                    // takes the recipient as a string array.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{requestorEmail});
                    try {
                        // If no activity resolves the intent, startActivity throws
                        // ActivityNotFoundException, which becomes a short toast.
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getAppContext(), getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            actionSheetOption.setText(requestorEmail);
            actionSheetOption.setTag(EMAIL);

            mOptionView.addView(ll);
        }

        // A phone number yields two rows, call and then text, both for the same number; each label
        // is a string resource prefix followed by the number.
        if (requestorPhone != null && !requestorPhone.isEmpty()) {

            LayoutInflater mInflater = requireActivity().getLayoutInflater();
            LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.action_sheet_options, null);

            TextView actionSheetOption =  ll.findViewById(R.id.action_sheet_option);
            actionSheetOption.setOnClickListener(view -> {
                startCallActivity();
            });

            actionSheetOption.setText(getString(R.string.call_with_space) + requestorPhone);
            actionSheetOption.setTag(PHONE);

            mOptionView.addView(ll);

            LinearLayout smsRow = (LinearLayout) mInflater.inflate(R.layout.action_sheet_options, null);

            TextView smsOption =  smsRow.findViewById(R.id.action_sheet_option);
            smsOption.setOnClickListener(view -> {
                composeMmsMessage(requestorPhone);
            });

            smsOption.setText(getString(R.string.text_with_space) + requestorPhone);
            smsOption.setTag(SMS);

            mOptionView.addView(smsRow);
        }

    }

    private void startCallActivity() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + requestorPhone));
            startActivity(intent);
        }
        catch (ActivityNotFoundException activityException) {
            Toast.makeText(getAppContext(), "This device does not support phone calls.", Toast.LENGTH_SHORT).show();
        }
    }

    private void composeMmsMessage(String message) {
        try {
            // Addresses the number the row shows, the requestor's phone.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + message));

            // The number is also passed in the "address" extra alongside the sms: URI, and an
            // empty body opens a blank message.
            smsIntent.putExtra("address", Uri.parse(message));
            smsIntent.putExtra("sms_body","");
            startActivity(smsIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getAppContext(), "There are no SMS clients installed", Toast.LENGTH_SHORT).show();
        }
    }
}
