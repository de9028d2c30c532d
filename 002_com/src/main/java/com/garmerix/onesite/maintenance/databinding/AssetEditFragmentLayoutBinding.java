/*
 * Declares the typed handle to the asset edit screen layout, R.layout.asset_edit_fragment_layout:
 * a final field for each view that code outside needs, and a bindable click handler. The static
 * inflate overloads create a binding while inflating, and bind attaches one to an existing view
 * tree, all through ViewDataBinding with either the default or an explicit component. A concrete
 * subclass supplies the views through the constructor and implements setClickHandler. The handler
 * therefore reaches views only once that subclass applies it.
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
 * Abstract: it exposes views and factories only, and the per-layout binding logic belongs to the
 * subclass chosen when the layout is inflated or bound.
 */
public abstract class AssetEditFragmentLayoutBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Most fields are typed plain View, so callers cast to reach widget methods. The save and cancel
   * buttons, the two LinearLayouts and the RecyclerView keep their concrete types.
   */
  @NonNull
  public final View accumulatedAccountViewEditAssets;

  @NonNull
  public final View assetLocationViewEditAssets;

  @NonNull
  public final Button buttonCancelEditAssets;

  @NonNull
  public final Button buttonSaveEditAssets;

  @NonNull
  public final View capitalAccountViewEditAssets;

  @NonNull
  public final View categoryViewEditAssets;

  @NonNull
  public final View colorViewEditAssets;

  @NonNull
  public final View conditionViewEditAssets;

  @NonNull
  public final View costReplaceViewEditAssets;

  @NonNull
  public final View dateInstalledViewEditAssets;

  @NonNull
  public final View deprecationExpenseViewEditAssets;

  /**
   * Declared as LinearLayout rather than View, so its child and layout methods are available
   * without a cast.
   */
  @NonNull
  public final LinearLayout fieldErrorMessageEditAssets;

  @NonNull
  public final View itemViewEditAssets;

  @NonNull
  public final View lastInspectionDateEditAssets;

  @NonNull
  public final LinearLayout layoutEditAssetsButton;

  @NonNull
  public final View locationViewEditAssets;

  @NonNull
  public final View makeViewEditAssets;

  @NonNull
  public final View modelViewEditAssets;

  @NonNull
  public final View notesViewEditAssets;

  @NonNull
  public final View numberViewEditAssets;

  @NonNull
  public final View poNumberViewEditAssets;

  @NonNull
  public final View purchasedDateViewEditAssets;

  @NonNull
  public final View purchasedValueViewEditAssets;

  @NonNull
  public final RecyclerView recyclerViewEditAssets;

  @NonNull
  public final View serialNumberViewEditAssets;

  @NonNull
  public final View vendorNumberOfflineEditAssets;

  @NonNull
  public final View vendorNumberViewEditAssets;

  @NonNull
  public final View warrantyDateViewEditAssets;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Parameters follow the alphabetical order of the field names, for example
   * lastInspectionDateEditAssets before layoutEditAssetsButton before locationViewEditAssets. Each
   * argument is stored unchanged, so two swapped View arguments still compile but bind the wrong
   * views.
   */
  protected AssetEditFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View accumulatedAccountViewEditAssets, View assetLocationViewEditAssets,
      Button buttonCancelEditAssets, Button buttonSaveEditAssets,
      View capitalAccountViewEditAssets, View categoryViewEditAssets, View colorViewEditAssets,
      View conditionViewEditAssets, View costReplaceViewEditAssets,
      View dateInstalledViewEditAssets, View deprecationExpenseViewEditAssets,
      LinearLayout fieldErrorMessageEditAssets, View itemViewEditAssets,
      View lastInspectionDateEditAssets, LinearLayout layoutEditAssetsButton,
      View locationViewEditAssets, View makeViewEditAssets, View modelViewEditAssets,
      View notesViewEditAssets, View numberViewEditAssets, View poNumberViewEditAssets,
      View purchasedDateViewEditAssets, View purchasedValueViewEditAssets,
      RecyclerView recyclerViewEditAssets, View serialNumberViewEditAssets,
      View vendorNumberOfflineEditAssets, View vendorNumberViewEditAssets,
      View warrantyDateViewEditAssets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accumulatedAccountViewEditAssets = accumulatedAccountViewEditAssets;
    this.assetLocationViewEditAssets = assetLocationViewEditAssets;
    this.buttonCancelEditAssets = buttonCancelEditAssets;
    this.buttonSaveEditAssets = buttonSaveEditAssets;
    this.capitalAccountViewEditAssets = capitalAccountViewEditAssets;
    this.categoryViewEditAssets = categoryViewEditAssets;
    this.colorViewEditAssets = colorViewEditAssets;
    this.conditionViewEditAssets = conditionViewEditAssets;
    this.costReplaceViewEditAssets = costReplaceViewEditAssets;
    this.dateInstalledViewEditAssets = dateInstalledViewEditAssets;
    this.deprecationExpenseViewEditAssets = deprecationExpenseViewEditAssets;
    this.fieldErrorMessageEditAssets = fieldErrorMessageEditAssets;
    this.itemViewEditAssets = itemViewEditAssets;
    this.lastInspectionDateEditAssets = lastInspectionDateEditAssets;
    this.layoutEditAssetsButton = layoutEditAssetsButton;
    this.locationViewEditAssets = locationViewEditAssets;
    this.makeViewEditAssets = makeViewEditAssets;
    this.modelViewEditAssets = modelViewEditAssets;
    this.notesViewEditAssets = notesViewEditAssets;
    this.numberViewEditAssets = numberViewEditAssets;
    this.poNumberViewEditAssets = poNumberViewEditAssets;
    this.purchasedDateViewEditAssets = purchasedDateViewEditAssets;
    this.purchasedValueViewEditAssets = purchasedValueViewEditAssets;
    this.recyclerViewEditAssets = recyclerViewEditAssets;
    this.serialNumberViewEditAssets = serialNumberViewEditAssets;
    this.vendorNumberOfflineEditAssets = vendorNumberOfflineEditAssets;
    this.vendorNumberViewEditAssets = vendorNumberViewEditAssets;
    this.warrantyDateViewEditAssets = warrantyDateViewEditAssets;
  }

  /**
   * No body here; the handler has no effect on any view until a subclass applies it.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns the last stored handler or null; reading it does not trigger a rebind.
    return mClickHandler;
  }

  /**
   * Uses the default component. root supplies layout params, and only with attachToRoot true is
   * the inflated tree added to root.
   */
  @NonNull
  public static AssetEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding type to asset_edit_fragment_layout; inflateInternal inflates
    // the layout and builds the binding in one step.
    return ViewDataBinding.<AssetEditFragmentLayoutBinding>inflateInternal(inflater, R.layout.asset_edit_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root is created standalone and not attached anywhere.
   */
  @NonNull
  public static AssetEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking form with root null and attachToRoot false.
    return ViewDataBinding.<AssetEditFragmentLayoutBinding>inflateInternal(inflater, R.layout.asset_edit_fragment_layout, null, false, component);
  }

  public static AssetEditFragmentLayoutBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetEditFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so ViewDataBinding can pick the binding for it; the cast assumes view
    // came from asset_edit_fragment_layout.
    return (AssetEditFragmentLayoutBinding)bind(component, view, R.layout.asset_edit_fragment_layout);
  }
}
