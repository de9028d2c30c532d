/*
 * Gives the request-items screen typed access to a container frame, a no-items text and a list,
 * plus one click handler variable. Instances come from inflate, which builds the tree from
 * R.layout.inventory_request, or from bind on a tree already built from it. A subclass fills the
 * three fields through the protected constructor. setClickHandler is abstract, so that subclass
 * decides how the handler is stored and applied.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.inventory_request (request items), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryRequestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView noItemsFoundRequestInventory;

  @NonNull
  public final RecyclerView recyclerViewRequestInventory;

  @Bindable
  protected View.OnClickListener mClickHandler;

  protected InventoryRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, TextView noItemsFoundRequestInventory, RecyclerView recyclerViewRequestInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.noItemsFoundRequestInventory = noItemsFoundRequestInventory;
    this.recyclerViewRequestInventory = recyclerViewRequestInventory;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns the last value given to setClickHandler, or null.
    return mClickHandler;
  }

  @NonNull
  public static InventoryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses whether the tree joins root or root only lends layout parameters.
    return ViewDataBinding.<InventoryRequestBinding>inflateInternal(inflater, R.layout.inventory_request, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller adds getRoot() to a container itself.
    return ViewDataBinding.<InventoryRequestBinding>inflateInternal(inflater, R.layout.inventory_request, null, false, component);
  }

  public static InventoryRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding; the cast holds for views inflated from this layout.
    return (InventoryRequestBinding)bind(component, view, R.layout.inventory_request);
  }
}
