/*
 * Shows a dialog with two number pickers, one for a consumption type's larger measure and one for
 * its smaller measure. show() builds the fragment through newInstance, which carries the type id
 * in its arguments, and attaches the listener. onCreate reads the id back. onCreateView loads the
 * consumption type, sets the labels and sets each picker's maximum from it. Submit passes both
 * picker values to the listener and then dismisses the dialog, while Cancel only dismisses it.
 */
package com.garmerix.onesite.maintenance.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

public class QuantityPickerDialogFragment extends BaseDialogFragment {

	public static final String PARAM_CONSUMPTION_TYPE_ID = "QuantityPickerDialogFragment.param.consumption.type.id";

	private GreenDaoHelper mGreenDaoHelper;

	private OneSiteConsumptionType mConsumptionType;

	private Long mConusmptionTypeId;

	private QuantitySelectListener mSelectListener;

	private Button mButtonSubmit;

	private Button mButtonCancel;

	private NumberPicker mLargerQuantityPicker;

	private NumberPicker mSmallerQuantityPicker;

	private TextView mLargerQuantityLable;

	private TextView mSmallerQuantityLable;

	public static void show(FragmentActivity context, QuantitySelectListener monthYearSelectListener, Long consumtionTypeId) {
		// Returns without doing anything if there is no activity or fragment manager, or if a
		// fragment with this tag is already showing, so repeated calls never stack a second
		// dialog. The tag must stay the same as the one passed to show() below.
		if (context == null || context.getSupportFragmentManager() == null
				|| context.getSupportFragmentManager().findFragmentByTag("month_year dialog") != null) return;

		QuantityPickerDialogFragment quantityPickerDialogFragment = QuantityPickerDialogFragment.newInstance(consumtionTypeId);
		quantityPickerDialogFragment.setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
		// The listener is held in a field rather than in the arguments, so it is only present on
		// an instance that this method set up.
		quantityPickerDialogFragment.setQuantitySelectListener(monthYearSelectListener);
		quantityPickerDialogFragment.show(context.getSupportFragmentManager(), "month_year dialog");

	}

	public QuantityPickerDialogFragment() {
		super();
	}

	public static QuantityPickerDialogFragment newInstance(Long consumtionTypeId) {
		Bundle args = new Bundle();
		// putLong takes a primitive, so the Long is unboxed here and a null id throws a
		// NullPointerException; callers must pass a non-null id.
		args.putLong(PARAM_CONSUMPTION_TYPE_ID, consumtionTypeId);

		QuantityPickerDialogFragment quantityPickerDialogFragment = new QuantityPickerDialogFragment();
		quantityPickerDialogFragment.setArguments(args);

		return quantityPickerDialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps fields such as the listener across configuration changes,
		// since they are not restored from the arguments. Because the dialog is not cancelable,
		// back presses and outside taps do not close it, leaving Submit and Cancel as the only
		// ways out.
		setRetainInstance(true);
		setCancelable(false);

		// The id is read under the same key that newInstance wrote, with 0L passed as the
		// fallback.
		mConusmptionTypeId = readOrRestoreLong(PARAM_CONSUMPTION_TYPE_ID, savedInstanceState, 0L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mGreenDaoHelper = GreenDaoHelper.INSTANCE;
		final View rootView = inflater.inflate(R.layout.quantity_picker_dialog_fragment_layout, container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Wire up the view.
		mLargerQuantityPicker = (NumberPicker) rootView.findViewById(R.id.larger_quantity_NumberPicker);
		mSmallerQuantityPicker = (NumberPicker) rootView.findViewById(R.id.smaller_quantity_NumberPicker);

		mButtonSubmit = (Button) rootView.findViewById(R.id.btn_submit);
		mButtonSubmit.setOnClickListener(mSubmitButtonOnClickListener);

		mButtonCancel = (Button) rootView.findViewById(R.id.btn_cancel);
		mButtonCancel.setOnClickListener(mCancelButtonOnClickListener);
		mLargerQuantityLable =(TextView) rootView.findViewById(R.id.larger_quantity_label);
		mSmallerQuantityLable = (TextView) rootView.findViewById(R.id.smaller_quantity_label);

		// getMetaData must run before loadMinMaxQuantity and the label calls, because all of them
		// read mConsumptionType.
		getMetaData();
		loadMinMaxQuantity();
		mLargerQuantityLable.setText(mConsumptionType.getLargerMeasure());
		mSmallerQuantityLable.setText(mConsumptionType.getSmallerMeasure());
		// Each value change in either picker reapplies both maxima from the loaded consumption
		// type.
		mLargerQuantityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				loadMinMaxQuantity();
			}
		});

		mSmallerQuantityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				loadMinMaxQuantity();
			}
		});

		return rootView;
	}


	private View.OnClickListener mSubmitButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Report the quantities currently selected.
			if (mSelectListener != null) {
				// The larger value is passed first and the smaller second, matching the order of
				// the interface parameters.
				mSelectListener.onQuantitySelected(mLargerQuantityPicker.getValue(), mSmallerQuantityPicker.getValue());
			}

			if (getDialog() != null) getDialog().dismiss();
		}
	};

	private View.OnClickListener mCancelButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (getDialog() != null) getDialog().dismiss();
		}
	};

	private void getMetaData()
	{
		// Looks up the consumption type by the id read in onCreate, and stores it for the label
		// and maximum steps that follow.
		mConsumptionType = mGreenDaoHelper.getConsumptionTypeById(mConusmptionTypeId);
	}

	private void loadMinMaxQuantity()
	{
		// Only the maximum is set, so each picker keeps NumberPicker's own minimum.
		mLargerQuantityPicker.setMaxValue(mConsumptionType.getLargerMeasureMax());
		mSmallerQuantityPicker.setMaxValue(mConsumptionType.getSmallerMeasureMax());
	}

	@Override
	public void onDestroyView()
	{
		// Clear the dismiss message so the retained dialog is not dismissed with its view.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	public void setQuantitySelectListener(QuantitySelectListener quantitySelectListener) {
		mSelectListener = quantitySelectListener;
	}

	public interface QuantitySelectListener {
		void onQuantitySelected(int largterMeasure, int smallerMeasure);
	}

}
