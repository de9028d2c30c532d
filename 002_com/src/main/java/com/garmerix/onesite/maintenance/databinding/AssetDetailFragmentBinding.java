/*
 * Declares the typed handle to the asset detail screen layout: one final field per view that code
 * outside needs, plus a bindable click handler. The static inflate and bind methods create or
 * attach a binding for R.layout.asset_detail_fragment through ViewDataBinding. The concrete
 * subclass fills every field from the mapped view tree in its constructor. Callers set the click
 * handler after creating the binding, and the subclass applies it to the views on the next rebind.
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
 * Abstract so that layout-specific wiring lives in a subclass; this level only exposes views, the
 * handler and factory methods.
 */
public abstract class AssetDetailFragmentBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Most views are typed as plain View, so code that needs a widget-specific method must cast.
   * Only the two buttons, the button row LinearLayout and the RecyclerView keep concrete types.
   */
  @NonNull
  public final View accumulatedAccountViewAssetsDetail;

  @NonNull
  public final View assetInfoLayout;

  @NonNull
  public final Button buttonAssetsDetailRetire;

  @NonNull
  public final Button buttonAssetsDetailTransfer;

  @NonNull
  public final View capitalAccountViewAssetsDetail;

  @NonNull
  public final View colorViewAssetsDetail;

  @NonNull
  public final View conditionViewAssetsDetail;

  @NonNull
  public final View costReplaceViewAssetsDetail;

  @NonNull
  public final View deprecationExpenseViewAssetsDetail;

  @NonNull
  public final View lastInspectionDateAssetsDetail;

  @NonNull
  public final LinearLayout layoutAssetsDetailButtons;

  @NonNull
  public final View makeViewAssetsDetail;

  @NonNull
  public final View modelViewAssetsDetail;

  @NonNull
  public final View notesViewAssetsDetail;

  @NonNull
  public final View poNumberViewAssetsDetail;

  @NonNull
  public final View purchasedDateViewAssetsDetail;

  @NonNull
  public final RecyclerView recyclerViewAssetsDetail;

  @NonNull
  public final View serialNumberViewAssetsDetail;

  @NonNull
  public final View vendorNumberViewAssetsDetail;

  @NonNull
  public final View warrantyDateViewAssetsDetail;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Every argument is stored unchanged in the field of the same name. Since most are plain View,
   * passing two in the wrong order still compiles but binds the wrong views. _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected AssetDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accumulatedAccountViewAssetsDetail, View assetInfoLayout,
      Button buttonAssetsDetailRetire, Button buttonAssetsDetailTransfer,
      View capitalAccountViewAssetsDetail, View colorViewAssetsDetail,
      View conditionViewAssetsDetail, View costReplaceViewAssetsDetail,
      View deprecationExpenseViewAssetsDetail, View lastInspectionDateAssetsDetail,
      LinearLayout layoutAssetsDetailButtons, View makeViewAssetsDetail,
      View modelViewAssetsDetail, View notesViewAssetsDetail, View poNumberViewAssetsDetail,
      View purchasedDateViewAssetsDetail, RecyclerView recyclerViewAssetsDetail,
      View serialNumberViewAssetsDetail, View vendorNumberViewAssetsDetail,
      View warrantyDateViewAssetsDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accumulatedAccountViewAssetsDetail = accumulatedAccountViewAssetsDetail;
    this.assetInfoLayout = assetInfoLayout;
    this.buttonAssetsDetailRetire = buttonAssetsDetailRetire;
    this.buttonAssetsDetailTransfer = buttonAssetsDetailTransfer;
    this.capitalAccountViewAssetsDetail = capitalAccountViewAssetsDetail;
    this.colorViewAssetsDetail = colorViewAssetsDetail;
    this.conditionViewAssetsDetail = conditionViewAssetsDetail;
    this.costReplaceViewAssetsDetail = costReplaceViewAssetsDetail;
    this.deprecationExpenseViewAssetsDetail = deprecationExpenseViewAssetsDetail;
    this.lastInspectionDateAssetsDetail = lastInspectionDateAssetsDetail;
    this.layoutAssetsDetailButtons = layoutAssetsDetailButtons;
    this.makeViewAssetsDetail = makeViewAssetsDetail;
    this.modelViewAssetsDetail = modelViewAssetsDetail;
    this.notesViewAssetsDetail = notesViewAssetsDetail;
    this.poNumberViewAssetsDetail = poNumberViewAssetsDetail;
    this.purchasedDateViewAssetsDetail = purchasedDateViewAssetsDetail;
    this.recyclerViewAssetsDetail = recyclerViewAssetsDetail;
    this.serialNumberViewAssetsDetail = serialNumberViewAssetsDetail;
    this.vendorNumberViewAssetsDetail = vendorNumberViewAssetsDetail;
    this.warrantyDateViewAssetsDetail = warrantyDateViewAssetsDetail;
  }

  /**
   * Abstract: the concrete binding stores the handler and decides which views receive it.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns whatever was last stored, or null when no handler was set; reading it schedules
    // nothing.
    return mClickHandler;
  }

  /**
   * Uses the default binding component. root supplies layout params, and with attachToRoot true
   * the inflated tree is also added to root.
   */
  @NonNull
  public static AssetDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it in one step, so
    // the views and fields are ready on return.
    return ViewDataBinding.<AssetDetailFragmentBinding>inflateInternal(inflater, R.layout.asset_detail_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and root layout params are not resolved
   * against a container.
   */
  @NonNull
  public static AssetDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking form with root null and attachToRoot false.
    return ViewDataBinding.<AssetDetailFragmentBinding>inflateInternal(inflater, R.layout.asset_detail_fragment, null, false, component);
  }

  /**
   * Attaches a binding to a view tree already inflated from this layout, using the default
   * component.
   */
  public static AssetDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the cast assumes view came from
    // asset_detail_fragment.
    return (AssetDetailFragmentBinding)bind(component, view, R.layout.asset_detail_fragment);
  }
}
