/*
 * Shows a tap-to-dismiss tutorial overlay, choosing the startup or inspection layout from the
 * ARG_STARTUP_TUTORIAL argument. The layout is drawn as 70 percent opaque black. A tap anywhere on
 * it stores a false flag for that tutorial in the UserDefaults preferences and then detaches the
 * fragment.
 */
package com.garmerix.onesite.maintenance.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.settings.SettingsFragment;


public class TutorialFragment extends BaseFragment {
    public static final String TAG = TutorialFragment.class.getCanonicalName();

    // *********** INSTANCE VARIABLES *********** \\
    private Boolean mIsStartupTutorial = true;
    /**
     * Bundle key for the boolean that selects the startup layout.
     */
    public static final String ARG_STARTUP_TUTORIAL = "startup tutorial";

    public TutorialFragment() {
        super();
        // Required empty public constructor
    }

    // *********** LIFECYCLE METHODS *********** \\

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout mainLayout = null;

        Bundle args = getArguments();
        if (args != null) {
            // No arguments and a missing key both mean the startup tutorial.
            mIsStartupTutorial = args.getBoolean(ARG_STARTUP_TUTORIAL, true);
        }

        if (mIsStartupTutorial) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.tutorial_startup_fragment, container, false);
        } else {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.tutorial_inspection_fragment, container, false);
        }

        if (mainLayout != null) {
            mainLayout.setBackgroundColor(Color.BLACK);
            // Alpha 0.7 applies to the whole layout, its child views included.
            mainLayout.setAlpha(0.7f);
            mainLayout.setOnClickListener(mCloseClickListener);
        }

        return mainLayout;
    }

    private View.OnClickListener mCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The preference is written first, which needs an attached activity.
            setShownToUser();
            getFragmentManager().beginTransaction().detach(TutorialFragment.this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
        }
    };

    public void setShownToUser() {
        SharedPreferences settings = getActivity().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        // Each tutorial has its own key, so dismissing one leaves the other's flag untouched.
        if (mIsStartupTutorial) {
            settingsEditor.putBoolean(SettingsFragment.Companion.getSETTINGS_STARTUP_TUTORIAL(), false);
        } else {
            settingsEditor.putBoolean(SettingsFragment.Companion.getSETTINGS_INSPECTION_TUTORIAL(), false);
        }
        // commit writes to disk synchronously on the calling thread, unlike apply, which writes in
        // the background.
        settingsEditor.commit();
    }
}
