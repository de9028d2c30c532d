/*
 * Gives callers typed access to the asset retire screen's views and to its one click-handler
 * variable. The static inflate and bind methods pass this layout's id to ViewDataBinding, which
 * builds the binding for that layout, and that constructor fills the final view fields. The
 * expected order is to inflate or bind first, then call setClickHandler; getClickHandler only
 * reads back what was stored.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.asset_retire_fragment (retire an asset), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class AssetRetireFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, from the argument in the same position of the constructor,
   * so a subclass must pass the views in exactly this parameter order.
   */
  @NonNull
  public final Button buttonCancelRetireAssets;

  @NonNull
  public final Button buttonSaveRetireAssets;

  @NonNull
  public final TextView fieldErrorMessageRetireAssets;

  @NonNull
  public final FrameLayout layoutFrameRetireAssets;

  @NonNull
  public final LinearLayout layoutRetireAssetsButton;

  @NonNull
  public final View reasonViewRetireAssets;

  @NonNull
  public final View retireDateViewRetireAssets;

  @NonNull
  public final LinearLayout retireViewRetireAssets;

  @NonNull
  public final View salvageViewRetireAssets;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * _localFieldCount is the number of observable fields the base class must track; the subclass
   * for this layout passes 0.
   */
  protected AssetRetireFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancelRetireAssets, Button buttonSaveRetireAssets, TextView fieldErrorMessageRetireAssets, FrameLayout layoutFrameRetireAssets, LinearLayout layoutRetireAssetsButton, View reasonViewRetireAssets, View retireDateViewRetireAssets, LinearLayout retireViewRetireAssets, View salvageViewRetireAssets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancelRetireAssets = buttonCancelRetireAssets;
    this.buttonSaveRetireAssets = buttonSaveRetireAssets;
    this.fieldErrorMessageRetireAssets = fieldErrorMessageRetireAssets;
    this.layoutFrameRetireAssets = layoutFrameRetireAssets;
    this.layoutRetireAssetsButton = layoutRetireAssetsButton;
    this.reasonViewRetireAssets = reasonViewRetireAssets;
    this.retireDateViewRetireAssets = retireDateViewRetireAssets;
    this.retireViewRetireAssets = retireViewRetireAssets;
    this.salvageViewRetireAssets = salvageViewRetireAssets;
  }

  /**
   * Implementations store the handler, mark it dirty and request a rebind. Null is accepted and,
   * on the next pass, removes the listeners from the views.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static AssetRetireFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetRetireFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. attachToRoot follows
    // LayoutInflater: when it is true the new tree is added to root.
    return ViewDataBinding.<AssetRetireFragmentBinding>inflateInternal(inflater, R.layout.asset_retire_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AssetRetireFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetRetireFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssetRetireFragmentBinding>inflateInternal(inflater, R.layout.asset_retire_fragment, null, false, component);
  }

  /**
   * The view must be the root of a tree already inflated from asset_retire_fragment.
   */
  public static AssetRetireFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetRetireFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout id, so this cast holds only for views of this
    // layout.
    return (AssetRetireFragmentBinding)bind(component, view, R.layout.asset_retire_fragment);
  }
}
