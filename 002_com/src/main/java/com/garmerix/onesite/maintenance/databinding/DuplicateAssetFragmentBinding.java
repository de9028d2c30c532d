/*
 * Gives callers typed access to the duplicate-asset screen's close button and list, plus a
 * click-handler variable. The static inflate and bind methods pass this layout's id to
 * ViewDataBinding, which builds the binding, and the subclass constructor fills the two view
 * fields. Callers inflate or bind first, then call setClickHandler.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.duplicate_asset_fragment (assets that may duplicate a new one), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class DuplicateAssetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCloseDuplicateAsset;

  /**
   * The list is exposed without an adapter or layout manager; the binding sets neither.
   */
  @NonNull
  public final RecyclerView duplicateAssetList;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * The button comes first and the list second; a subclass must pass them in this order.
   */
  protected DuplicateAssetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCloseDuplicateAsset, RecyclerView duplicateAssetList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCloseDuplicateAsset = buttonCloseDuplicateAsset;
    this.duplicateAssetList = duplicateAssetList;
  }

  /**
   * Implementations store the handler, mark it dirty and request a rebind. Null removes the close
   * button's listener on the next pass.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static DuplicateAssetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DuplicateAssetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DuplicateAssetFragmentBinding>inflateInternal(inflater, R.layout.duplicate_asset_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DuplicateAssetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DuplicateAssetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DuplicateAssetFragmentBinding>inflateInternal(inflater, R.layout.duplicate_asset_fragment, null, false, component);
  }

  public static DuplicateAssetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DuplicateAssetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout id, so this cast holds only for views of this
    // layout.
    return (DuplicateAssetFragmentBinding)bind(component, view, R.layout.duplicate_asset_fragment);
  }
}
