/*
 * Shows a material date picker that opens on today's date and reports the chosen date to the
 * fragment passed in. The constructors set the title, the context and optionally an accent color.
 * The two setters decide whether today becomes a lower or an upper bound. show() then builds the
 * dialog and adds it to the fragment's activity.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.FragmentManager;

import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class RPDatePicker {

    private FragmentManager manager;
    /**
     * This is the accent color unless the constructor that takes a color is used.
     */
    private int mAccentColor = Color.parseColor("#3F51B5");
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private String mTitle;
    private BaseFragment mFragment;
    private Context mContext;
    private boolean mMaxDateRequired = false;
    private boolean mMinDateRequired = false;

    public RPDatePicker(BaseFragment mFragment, String mTitle, Context mContext){
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.mTitle = mTitle;
    }

    public RPDatePicker(BaseFragment mFragment, String mTitle, Context mContext, FragmentManager manager){
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.mTitle = mTitle;
        this.manager = manager;
    }

    /**
     * Chains to the three-argument constructor and then replaces the default accent color.
     */
    public RPDatePicker(BaseFragment mFragment, int mAcccentColor, String mTitle, Context mContext)
    {
        this(mFragment, mTitle, mContext);
        this.mAccentColor = mAcccentColor;
    }

    public void setMaxDateRequired(boolean isRequired)
    {
        mMaxDateRequired = isRequired;
    }

    public void setMinDateRequired(boolean isRequired)
    {
        mMinDateRequired = isRequired;
    }

    public void show(){
        Calendar now = Calendar.getInstance();
        // The fragment is cast to the dialog's OnDateSetListener, so the fragment passed to a
        // constructor must implement that interface or show() throws a ClassCastException. The
        // Calendar fields for year, month and day are passed through unchanged.
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener) mFragment,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        // Using now as the minimum blocks every earlier day. If the maximum is also set, today is
        // the only date that can be chosen.
        if (mMinDateRequired)
        {
            dpd.setMinDate(now);
        }

        if (mMaxDateRequired)
        {
            dpd.setMaxDate(now);
        }

        dpd.setAccentColor(mAccentColor);
        dpd.setTitle(mTitle);
        // Adds through the activity's support fragment manager, not the manager field. Allowing
        // state loss lets this run after state is saved, but the dialog may then not be restored.
        mFragment.getActivity().getSupportFragmentManager().beginTransaction().add(dpd, null).commitAllowingStateLoss();
    }
}
