/*
 * Wraps the inflated inventory_audit_detail_fragment layout in an object whose public fields point
 * at its views, so callers reach them without findViewById. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which builds an InventoryAuditDetailFragmentBindingImpl.
 * That subclass pulls each view out of its bindings array and hands them to the constructor here
 * in a fixed order. After creation, a caller passes a listener to setClickHandler, which stores it
 * in mClickHandler, marks it dirty and requests a rebind. The next executeBindings then puts the
 * listener on reasonAuditDetailInventory and updateAuditDetailInventory.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.inventory_audit_detail_fragment (audit one inventory item), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryAuditDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionAuditDetailInventory;

  @NonNull
  public final TextView fieldErrorMessageAuditDetailInventory;

  @NonNull
  public final ImageView imageAuditDetailInventory;

  @NonNull
  public final TextView nameAuditDetailInventory;

  @NonNull
  public final TextView nsnNumberAuditDetailInventory;

  @NonNull
  public final ProgressBar progressBarAuditDetailInventory;

  /**
   * Typed only as View, so this class promises nothing narrower about the widget; it is one of the
   * two views that receive the click handler.
   */
  @NonNull
  public final View reasonAuditDetailInventory;

  @NonNull
  public final View reorderQuantityAuditDetailInventory;

  @NonNull
  public final Button updateAuditDetailInventory;

  /**
   * Written by the subclass's setClickHandler and read in its executeBindings; when it is null,
   * that pass sets a null listener on both clickable views, which clears any earlier one.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Parameters follow the field names in alphabetical order, and the subclass's super call must
   * cast its bindings slots in exactly this order; for example, descriptionAuditDetailInventory
   * comes from slot 4 and updateAuditDetailInventory from slot 8.
   */
  protected InventoryAuditDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionAuditDetailInventory, TextView fieldErrorMessageAuditDetailInventory, ImageView imageAuditDetailInventory, TextView nameAuditDetailInventory, TextView nsnNumberAuditDetailInventory, ProgressBar progressBarAuditDetailInventory, View reasonAuditDetailInventory, View reorderQuantityAuditDetailInventory, Button updateAuditDetailInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionAuditDetailInventory = descriptionAuditDetailInventory;
    this.fieldErrorMessageAuditDetailInventory = fieldErrorMessageAuditDetailInventory;
    this.imageAuditDetailInventory = imageAuditDetailInventory;
    this.nameAuditDetailInventory = nameAuditDetailInventory;
    this.nsnNumberAuditDetailInventory = nsnNumberAuditDetailInventory;
    this.progressBarAuditDetailInventory = progressBarAuditDetailInventory;
    this.reasonAuditDetailInventory = reasonAuditDetailInventory;
    this.reorderQuantityAuditDetailInventory = reorderQuantityAuditDetailInventory;
    this.updateAuditDetailInventory = updateAuditDetailInventory;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static InventoryAuditDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; root and attachToRoot behave as they do in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryAuditDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InventoryAuditDetailFragmentBinding>inflateInternal(inflater, R.layout.inventory_audit_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryAuditDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryAuditDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InventoryAuditDetailFragmentBinding>inflateInternal(inflater, R.layout.inventory_audit_detail_fragment, null, false, component);
  }

  /**
   * Call this on a view that is already the root of an inflated inventory_audit_detail_fragment,
   * since the layout id passed below decides which binding is built.
   */
  public static InventoryAuditDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryAuditDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InventoryAuditDetailFragmentBinding)bind(component, view, R.layout.inventory_audit_detail_fragment);
  }
}
