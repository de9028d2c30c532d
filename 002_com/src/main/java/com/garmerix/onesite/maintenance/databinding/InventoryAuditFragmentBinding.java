/*
 * Wraps the inflated inventory_audit_fragment layout in an object whose three public fields point
 * at its note text, item list and search bar frame. The static inflate and bind methods pass the
 * layout id to ViewDataBinding, which builds an InventoryAuditFragmentBindingImpl. That subclass
 * reads the views from its bindings array and passes them to the constructor here; searchBarFrame
 * sits in slot 1 under the id search_bar_frame. setClickHandler stores a listener in mClickHandler
 * and schedules a rebind through the subclass.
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
 * Typed handle to the views of R.layout.inventory_audit_fragment (items to audit), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryAuditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView noteItemsAuditInventory;

  @NonNull
  public final RecyclerView recyclerViewAuditInventory;

  @NonNull
  public final FrameLayout searchBarFrame;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * The order is noteItemsAuditInventory, recyclerViewAuditInventory, searchBarFrame, matched by
   * the subclass's casts of bindings slots 2, 3 and 1; swapping either side would assign a view to
   * the wrong field or fail the cast.
   */
  protected InventoryAuditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noteItemsAuditInventory, RecyclerView recyclerViewAuditInventory, FrameLayout searchBarFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteItemsAuditInventory = noteItemsAuditInventory;
    this.recyclerViewAuditInventory = recyclerViewAuditInventory;
    this.searchBarFrame = searchBarFrame;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  /**
   * Returns whatever setClickHandler last stored, and null until it is first called.
   */
  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static InventoryAuditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryAuditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InventoryAuditFragmentBinding>inflateInternal(inflater, R.layout.inventory_audit_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryAuditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryAuditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<InventoryAuditFragmentBinding>inflateInternal(inflater, R.layout.inventory_audit_fragment, null, false, component);
  }

  public static InventoryAuditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryAuditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InventoryAuditFragmentBinding)bind(component, view, R.layout.inventory_audit_fragment);
  }
}
