/*
 * Gives the order-receive screen typed access to its button, empty-list text, list and select-all
 * box, plus one click handler variable. An instance comes from an inflate overload, which builds
 * the tree from R.layout.inventory_receive_fragment, or from bind, which wraps a tree already
 * built from that layout. A subclass fills the view fields through the protected constructor.
 * InventoryReceiveFragmentBindingImpl's setClickHandler stores the handler, marks it dirty and
 * requests the rebind that puts it on buttonReceiveInventory alone.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.inventory_receive_fragment (orders to receive), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryReceiveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonReceiveInventory;

  @NonNull
  public final TextView noItemReceiveInventory;

  @NonNull
  public final RecyclerView recyclerViewReceiveInventory;

  @NonNull
  public final CheckBox selectAllReceiveInventory;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Each view arrives already found in the layout, and the subclass must pass its slots in this
   * argument order.
   */
  protected InventoryReceiveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonReceiveInventory, TextView noItemReceiveInventory, RecyclerView recyclerViewReceiveInventory, CheckBox selectAllReceiveInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonReceiveInventory = buttonReceiveInventory;
    this.noItemReceiveInventory = noItemReceiveInventory;
    this.recyclerViewReceiveInventory = recyclerViewReceiveInventory;
    this.selectAllReceiveInventory = selectAllReceiveInventory;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns the last value given to setClickHandler, which may be null.
    return mClickHandler;
  }

  @NonNull
  public static InventoryReceiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryReceiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, which then only supplies layout
    // parameters.
    return ViewDataBinding.<InventoryReceiveFragmentBinding>inflateInternal(inflater, R.layout.inventory_receive_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryReceiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryReceiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add getRoot() to a container itself.
    return ViewDataBinding.<InventoryReceiveFragmentBinding>inflateInternal(inflater, R.layout.inventory_receive_fragment, null, false, component);
  }

  public static InventoryReceiveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryReceiveFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast; the view must have been inflated from
    // this layout.
    return (InventoryReceiveFragmentBinding)bind(component, view, R.layout.inventory_receive_fragment);
  }
}
