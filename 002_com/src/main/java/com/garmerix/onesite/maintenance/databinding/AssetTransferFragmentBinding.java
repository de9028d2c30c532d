/*
 * Gives callers typed access to the asset transfer screen's views and to its one click-handler
 * variable. The static inflate and bind methods pass this layout's id to ViewDataBinding, which
 * builds the binding for that layout, and that constructor fills the eleven final view fields. The
 * expected order is to inflate or bind first, then call setClickHandler; getClickHandler only
 * reads back what was stored. The abstract setter leaves storing and rebinding to the subclass.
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
 * Typed handle to the views of R.layout.asset_transfer_fragment (transfer an asset), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class AssetTransferFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, from the argument in the same position of the constructor,
   * so a subclass must pass the views in exactly this parameter order. Several fields are plain
   * Views, so they support click listeners but expose no typed widget methods.
   */
  @NonNull
  public final View assetLocationViewTransferAssets;

  @NonNull
  public final Button buttonCancelTransferAssets;

  @NonNull
  public final Button buttonSaveTransferAssets;

  @NonNull
  public final View commentsViewTransferAssets;

  @NonNull
  public final TextView fieldErrorMessageTransferAssets;

  @NonNull
  public final FrameLayout layoutFrameTransferAssets;

  @NonNull
  public final LinearLayout layoutTransferAssetsButton;

  @NonNull
  public final View locationViewTransferAssets;

  @NonNull
  public final View statusViewTransferAssets;

  @NonNull
  public final View transferDateViewTransferAssets;

  @NonNull
  public final LinearLayout transferViewTransferAssets;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * _localFieldCount is the number of observable fields the base class must track; the subclass
   * for this layout passes 0.
   */
  protected AssetTransferFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View assetLocationViewTransferAssets, Button buttonCancelTransferAssets, Button buttonSaveTransferAssets, View commentsViewTransferAssets, TextView fieldErrorMessageTransferAssets, FrameLayout layoutFrameTransferAssets, LinearLayout layoutTransferAssetsButton, View locationViewTransferAssets, View statusViewTransferAssets, View transferDateViewTransferAssets, LinearLayout transferViewTransferAssets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetLocationViewTransferAssets = assetLocationViewTransferAssets;
    this.buttonCancelTransferAssets = buttonCancelTransferAssets;
    this.buttonSaveTransferAssets = buttonSaveTransferAssets;
    this.commentsViewTransferAssets = commentsViewTransferAssets;
    this.fieldErrorMessageTransferAssets = fieldErrorMessageTransferAssets;
    this.layoutFrameTransferAssets = layoutFrameTransferAssets;
    this.layoutTransferAssetsButton = layoutTransferAssetsButton;
    this.locationViewTransferAssets = locationViewTransferAssets;
    this.statusViewTransferAssets = statusViewTransferAssets;
    this.transferDateViewTransferAssets = transferDateViewTransferAssets;
    this.transferViewTransferAssets = transferViewTransferAssets;
  }

  /**
   * Implementations store the handler, mark it dirty and request a rebind. Null is accepted and,
   * on the next pass, removes the listeners from the clickable views.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static AssetTransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetTransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. With attachToRoot true,
    // LayoutInflater adds the new tree to root.
    return ViewDataBinding.<AssetTransferFragmentBinding>inflateInternal(inflater, R.layout.asset_transfer_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AssetTransferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetTransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssetTransferFragmentBinding>inflateInternal(inflater, R.layout.asset_transfer_fragment, null, false, component);
  }

  /**
   * The view must be the root of a tree already inflated from asset_transfer_fragment.
   */
  public static AssetTransferFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetTransferFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout id, so this cast holds only for views of this
    // layout.
    return (AssetTransferFragmentBinding)bind(component, view, R.layout.asset_transfer_fragment);
  }
}
