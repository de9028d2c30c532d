/*
 * Opens a 24-hour material time picker preset to the current local hour and minute, titled and
 * tinted with the values stored at construction. The chosen time goes back to the hosting
 * fragment, which serves as the listener. The constructors only store state, and show() reads
 * everything else from the fragment, so the fragment must be attached when show() is called.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class RPTimePicker {

    private Context mContext;
    private Fragment mFragment;
    private FragmentManager manager;
    /**
     * Default accent for the constructors without a color; the color constructor first delegates
     * and then overwrites it.
     */
    private int mAccentColor = Color.parseColor("#3F51B5");
    private String mTitle;

    public RPTimePicker(Fragment fragment, String title) {
        this.mFragment = fragment;
        this.mContext = fragment.getActivity();
        this.mTitle = title;
    }

    public RPTimePicker(Fragment fragment, String title, FragmentManager fm) {
        this.mFragment = fragment;
        this.mTitle = title;
        this.manager = fm;
    }
    public RPTimePicker(Fragment fragment, int accentColor, String title) {
        this(fragment, title);
        this.mAccentColor = accentColor;
    }

    public void show() {
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY yields 0 to 23, which matches the 24-hour mode passed as the last argument
        // below.
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // The hosting fragment is expected to implement OnTimeSetListener
        TimePickerDialog dialog = TimePickerDialog.newInstance((TimePickerDialog.OnTimeSetListener) mFragment, mHour, mMinute, true);
        dialog.setAccentColor(mAccentColor);
        dialog.setTitle(mTitle);
        // Uses the activity's support fragment manager, so the fragment must be attached to an
        // activity when show() is called.
        dialog.show(mFragment.getActivity().getSupportFragmentManager(), "Timepickerdialog");
    }
}
