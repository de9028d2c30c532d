/*
 * Shows a dialog for the contact linked to one unit and offers to email, call or text that contact
 * through other apps. newInstance stores the unit id in the fragment arguments, and onCreate reads
 * it back (or from saved state, with 0 as the fallback). onCreateView then loads the contact from
 * GreenDaoHelper, sets the title to the first and last name and builds the option rows. Each row's
 * click handler builds an implicit Intent and starts it, or shows a Toast when no app on the
 * device can handle it.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.garmerix.onesite.maintenance.models.ParseHelper;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

/**
 * Action sheet dialog for a unit's contact. It lists an email row and phone rows (call and text),
 * each only when that value is present, plus a cancel button.
 */
public class ContactFragment extends BaseDialogFragment {
    public static final String TAG = ContactFragment.class.getName();
    private static final String UNIT_ID = "UNIT_ID";
    private static final Integer EMAIL = 1;
    private static final Integer PHONE = 2;
    private static final Integer SMS = 3;
    private TextView mTitleTextView;
    private LinearLayout mOptionView;
    private Bundle mSavedInstancestate;
    private GreenDaoHelper mGreenDaoHelper;
    private Long mUnitId;
    private OneSiteContact mOneSiteContact;


    /**
     * The id travels in the arguments Bundle so the platform can restore it when it recreates the
     * fragment; a null unitId fails when it is unboxed for putLong.
     */
    public static ContactFragment newInstance(Long unitId) {
        ContactFragment contactFragment = new ContactFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(UNIT_ID, unitId);
        contactFragment.setArguments(bundle);

        return contactFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstancestate = savedInstanceState;
        // 0L is the fallback passed to readOrRestoreLong for when no stored id is available.
        mUnitId = readOrRestoreLong(UNIT_ID, savedInstanceState, 0L);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is added, which is why
        // this runs first in onCreateView.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.action_sheet, container, false);
        mTitleTextView = (TextView) view.findViewById(R.id.action_sheet_title);
        mOptionView = (LinearLayout) view.findViewById(R.id.option_view);

        TextView cancelButton = (TextView) view.findViewById(R.id.action_sheet_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Get the details
        getMetaData();

        // Relies on getMetaData having just assigned mOneSiteContact, since both this title and
        // populateView read it.
        String name  = String.format("%s %s",mOneSiteContact.getFirstName(), mOneSiteContact.getLastName());
        mTitleTextView.setText(name);

        populateView();

        return view;
    }

    private void getMetaData() {
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mOneSiteContact = mGreenDaoHelper.getContactByUnitId(mUnitId);
    }

    /**
     * Rows are appended to mOptionView in a fixed order: email, then call, then text. A null or
     * empty email adds no email row, and a null or empty phone adds neither the call row nor the
     * text row. The sheet therefore holds zero to three options above the cancel button.
     */
    private void populateView() {
        if (mOneSiteContact.getEmail() != null && !mOneSiteContact.getEmail().isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) getActivity()
                    .getLayoutInflater().
                            inflate(R.layout.action_sheet_options, null);

            TextView option = (TextView) linearLayout.findViewById(R.id.action_sheet_option);
            option.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Send the mail
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to apps that handle email
                    // messages, and EXTRA_EMAIL takes an array of recipients, which here holds one
                    // address.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mOneSiteContact.getEmail()});
                    try {
                        // createChooser lets the user pick an app each time; if no app can take
                        // the intent, the ActivityNotFoundException is caught and a Toast explains
                        // why.
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getAppContext(), getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            option.setText(mOneSiteContact.getEmail());
            // The tag records which kind of option the row is: EMAIL 1, PHONE 2, SMS 3.
            option.setTag(EMAIL);

            mOptionView.addView(linearLayout);
        }

        // A single phone check builds two rows, call and text, and both show the number as
        // formatted by ParseHelper.phoneNum.
        if (mOneSiteContact.getPhone() != null && !mOneSiteContact.getPhone().isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) getActivity()
                    .getLayoutInflater().
                            inflate(R.layout.action_sheet_options, null);

            TextView option = (TextView) linearLayout.findViewById(R.id.action_sheet_option);

            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber = String.format("tel:%s", ParseHelper.INSTANCE.phoneNum(mOneSiteContact.getPhone()));
                    Log.i(TAG, "Phone Call permission has already been granted. Displaying Dialer Now.");
                    startCallActivity(phoneNumber);
                }
            });

            option.setText(getString(R.string.call_with_space) + ParseHelper.INSTANCE.phoneNum(mOneSiteContact.getPhone()));
            option.setTag(PHONE);
            mOptionView.addView(linearLayout);

            LinearLayout smsLayout = (LinearLayout) getActivity()
                    .getLayoutInflater().
                            inflate(R.layout.action_sheet_options, null);

            TextView smsOption = (TextView) smsLayout.findViewById(R.id.action_sheet_option);

            smsOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    composeMmsMessage(ParseHelper.INSTANCE.phoneNum(mOneSiteContact.getPhone()));
                }
            });

            smsOption.setText(getString(R.string.text_with_space) + ParseHelper.INSTANCE.phoneNum(mOneSiteContact.getPhone()));
            smsOption.setTag(SMS);
            mOptionView.addView(smsLayout);
        }
    }

    private void startCallActivity(String phoneNumber) {

        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so it needs no call permission.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // The tel: URI is built from the contact's phone, formatted by ParseHelper.phoneNum.
            callIntent.setData(Uri.parse("tel:" + ParseHelper.INSTANCE.phoneNum(mOneSiteContact.getPhone())));

            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getAppContext(), "This device does not support phone calls.", Toast.LENGTH_SHORT).show();

        }
    }

    private void composeMmsMessage(String message) {
        try {
            // ACTION_VIEW with an sms: URI opens a messaging app addressed to the contact's
            // unformatted phone, with an empty body preset through sms_body.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mOneSiteContact.getPhone()));
            sendIntent.putExtra("address", Uri.parse(message));
            sendIntent.putExtra("sms_body", "");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getAppContext(), "There are no SMS clients installed", Toast.LENGTH_SHORT).show();
        }
    }

}
