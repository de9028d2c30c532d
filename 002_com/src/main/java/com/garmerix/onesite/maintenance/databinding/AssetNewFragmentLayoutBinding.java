/*
 * Declares the typed handle for the new-asset layout: a public final field for each view code
 * needs, a bindable click handler, and static inflate and bind factories. The constructor only
 * stores the views it receives. A concrete subclass supplies them and implements setClickHandler,
 * so callers get an instance through inflate or bind rather than a constructor. The two deprecated
 * overloads take an explicit binding component, while the others pass DataBindingUtil's default
 * component.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;

/**
 * A subclass must implement setClickHandler and pass all 28 views in the constructor's
 * alphabetical parameter order, together with a local field count.
 */
public abstract class AssetNewFragmentLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View accumulatedAccountViewNewAssets;

    @NonNull
    public final View assetLocationViewNewAssets;

    @NonNull
    public final Button buttonCancelNewAssets;

    /**
     * This field and buttonCancelNewAssets are the only ones typed as Button, so code can call
     * Button methods on them without a cast.
     */
    @NonNull
    public final Button buttonCreateNewAssets;

    @NonNull
    public final View capitalAccountViewNewAssets;

    @NonNull
    public final View categoryViewNewAssets;

    @NonNull
    public final View colorViewNewAssets;

    @NonNull
    public final View conditionViewNewAssets;

    @NonNull
    public final View costReplaceViewNewAssets;

    @NonNull
    public final View dateInstalledViewNewAssets;

    @NonNull
    public final View deprecationExpenseViewNewAssets;

    /**
     * Typed as LinearLayout, like layoutNewAssetsButtons. Most fields are plain View and need a
     * cast for any widget-specific call.
     */
    @NonNull
    public final LinearLayout fieldErrorMessageNewAssets;

    @NonNull
    public final View itemViewNewAssets;

    @NonNull
    public final View lastInspectionDateNewAssets;

    @NonNull
    public final LinearLayout layoutNewAssetsButtons;

    @NonNull
    public final View locationViewNewAssets;

    @NonNull
    public final View makeViewNewAssets;

    @NonNull
    public final View modelViewNewAssets;

    @NonNull
    public final View notesViewNewAssets;

    @NonNull
    public final View numberViewNewAssets;

    @NonNull
    public final View poNumberViewNewAssets;

    @NonNull
    public final View purchasedDateViewNewAssets;

    @NonNull
    public final View purchasedValueViewNewAssets;

    /**
     * The only RecyclerView field. The concrete subclass gives it no click listener.
     */
    @NonNull
    public final RecyclerView recyclerViewNewAssets;

    @NonNull
    public final View serialNumberNewAssets;

    @NonNull
    public final View vendorNameViewNewAssets;

    @NonNull
    public final View vendorNumberViewNewAssets;

    @NonNull
    public final View warrantyDateViewNewAssets;
  // variables
    @Bindable
    protected View.OnClickListener mClickHandler;

    /**
     * Only assigns the views passed in. mClickHandler is left untouched and stays null until
     * setClickHandler runs. _localFieldCount is forwarded to ViewDataBinding, which uses it to
     * size its tracking of observable fields.
     */
    protected AssetNewFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
           View accumulatedAccountViewNewAssets,  View assetLocationViewNewAssets,  Button buttonCancelNewAssets,  Button buttonCreateNewAssets,  View capitalAccountViewNewAssets,  View categoryViewNewAssets,  View colorViewNewAssets,  View conditionViewNewAssets,  View costReplaceViewNewAssets,  View dateInstalledViewNewAssets,  View deprecationExpenseViewNewAssets,  LinearLayout fieldErrorMessageNewAssets,  View itemViewNewAssets,  View lastInspectionDateNewAssets,  LinearLayout layoutNewAssetsButtons,  View locationViewNewAssets,  View makeViewNewAssets,  View modelViewNewAssets,  View notesViewNewAssets,  View numberViewNewAssets,  View poNumberViewNewAssets,  View purchasedDateViewNewAssets,  View purchasedValueViewNewAssets,  RecyclerView recyclerViewNewAssets,  View serialNumberNewAssets,  View vendorNameViewNewAssets,  View vendorNumberViewNewAssets,  View warrantyDateViewNewAssets) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accumulatedAccountViewNewAssets = accumulatedAccountViewNewAssets;
        this.assetLocationViewNewAssets = assetLocationViewNewAssets;
        this.buttonCancelNewAssets = buttonCancelNewAssets;
        this.buttonCreateNewAssets = buttonCreateNewAssets;
        this.capitalAccountViewNewAssets = capitalAccountViewNewAssets;
        this.categoryViewNewAssets = categoryViewNewAssets;
        this.colorViewNewAssets = colorViewNewAssets;
        this.conditionViewNewAssets = conditionViewNewAssets;
        this.costReplaceViewNewAssets = costReplaceViewNewAssets;
        this.dateInstalledViewNewAssets = dateInstalledViewNewAssets;
        this.deprecationExpenseViewNewAssets = deprecationExpenseViewNewAssets;
        this.fieldErrorMessageNewAssets = fieldErrorMessageNewAssets;
        this.itemViewNewAssets = itemViewNewAssets;
        this.lastInspectionDateNewAssets = lastInspectionDateNewAssets;
        this.layoutNewAssetsButtons = layoutNewAssetsButtons;
        this.locationViewNewAssets = locationViewNewAssets;
        this.makeViewNewAssets = makeViewNewAssets;
        this.modelViewNewAssets = modelViewNewAssets;
        this.notesViewNewAssets = notesViewNewAssets;
        this.numberViewNewAssets = numberViewNewAssets;
        this.poNumberViewNewAssets = poNumberViewNewAssets;
        this.purchasedDateViewNewAssets = purchasedDateViewNewAssets;
        this.purchasedValueViewNewAssets = purchasedValueViewNewAssets;
        this.recyclerViewNewAssets = recyclerViewNewAssets;
        this.serialNumberNewAssets = serialNumberNewAssets;
        this.vendorNameViewNewAssets = vendorNameViewNewAssets;
        this.vendorNumberViewNewAssets = vendorNumberViewNewAssets;
        this.warrantyDateViewNewAssets = warrantyDateViewNewAssets;
    }
    /**
     * Abstract because the bindable field alone does nothing. The implementation has to store the
     * value and schedule a rebind that reattaches the listeners.
     */
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler);
    @Nullable
    public android.view.View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static AssetNewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AssetNewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AssetNewFragmentLayoutBinding>inflateInternal(inflater, R.layout.asset_new_fragment_layout, root, attachToRoot, component);
    }
    @NonNull
    public static AssetNewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AssetNewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AssetNewFragmentLayoutBinding>inflateInternal(inflater, R.layout.asset_new_fragment_layout, null, false, component);
    }
    @NonNull
    public static AssetNewFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AssetNewFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (AssetNewFragmentLayoutBinding)bind(component, view, R.layout.asset_new_fragment_layout);
    }
}
