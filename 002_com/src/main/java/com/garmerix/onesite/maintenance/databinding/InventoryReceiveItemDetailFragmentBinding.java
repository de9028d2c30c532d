/*
 * Gives the receive-item screen typed access to eleven views, plus one click handler variable. The
 * views include the item image, name, nsnNumber and description texts, three RelativeLayout rows,
 * a field error text, a progress bar and the order button. Instances come from inflate, which
 * builds the tree from R.layout.inventory_receive_item_detail_fragment, or from bind on a tree
 * already built from it. InventoryReceiveItemDetailFragmentBindingImpl fills the fields from its
 * slot array. That subclass puts the one handler on the button and on the package quantity,
 * quantity and receive location rows, so the handler has to tell those four apart by the view it
 * is given.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.inventory_receive_item_detail_fragment (receive one ordered item), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryReceiveItemDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOrderReceiveItemDetailInventory;

  @NonNull
  public final TextView fieldErrorMessageItemDetailInventory;

  @NonNull
  public final TextView itemDescriptionReceiveItemDetailsInventory;

  @NonNull
  public final ImageView itemImageReceiveItemDetailsInventory;

  @NonNull
  public final TextView itemNameReceiveItemDetailInventory;

  @NonNull
  public final TextView nsnNumberReceiveItemDetailsInventory;

  /**
   * One of the three RelativeLayout rows that receive the shared click handler.
   */
  @NonNull
  public final RelativeLayout packageQuantityItemDetailsInventory;

  @NonNull
  public final ProgressBar progressBarItemDetailsInventory;

  @NonNull
  public final RelativeLayout quantityItemDetailsInventory;

  @NonNull
  public final RelativeLayout receiveLocationItemDetailInventory;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View receiveSerialNumberItemDetailInventory;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Parameters are in alphabetical order of field name, not layout order, so the subclass passes
   * its slots out of sequence.
   */
  protected InventoryReceiveItemDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOrderReceiveItemDetailInventory, TextView fieldErrorMessageItemDetailInventory, TextView itemDescriptionReceiveItemDetailsInventory, ImageView itemImageReceiveItemDetailsInventory, TextView itemNameReceiveItemDetailInventory, TextView nsnNumberReceiveItemDetailsInventory, RelativeLayout packageQuantityItemDetailsInventory, ProgressBar progressBarItemDetailsInventory, RelativeLayout quantityItemDetailsInventory, RelativeLayout receiveLocationItemDetailInventory, View receiveSerialNumberItemDetailInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOrderReceiveItemDetailInventory = buttonOrderReceiveItemDetailInventory;
    this.fieldErrorMessageItemDetailInventory = fieldErrorMessageItemDetailInventory;
    this.itemDescriptionReceiveItemDetailsInventory = itemDescriptionReceiveItemDetailsInventory;
    this.itemImageReceiveItemDetailsInventory = itemImageReceiveItemDetailsInventory;
    this.itemNameReceiveItemDetailInventory = itemNameReceiveItemDetailInventory;
    this.nsnNumberReceiveItemDetailsInventory = nsnNumberReceiveItemDetailsInventory;
    this.packageQuantityItemDetailsInventory = packageQuantityItemDetailsInventory;
    this.progressBarItemDetailsInventory = progressBarItemDetailsInventory;
    this.quantityItemDetailsInventory = quantityItemDetailsInventory;
    this.receiveLocationItemDetailInventory = receiveLocationItemDetailInventory;
    this.receiveSerialNumberItemDetailInventory = receiveSerialNumberItemDetailInventory;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns the last value handed to setClickHandler, possibly null.
    return mClickHandler;
  }

  @NonNull
  public static InventoryReceiveItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers of this overload never supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryReceiveItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<InventoryReceiveItemDetailFragmentBinding>inflateInternal(inflater, R.layout.inventory_receive_item_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryReceiveItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryReceiveItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller adds getRoot() to a container itself.
    return ViewDataBinding.<InventoryReceiveItemDetailFragmentBinding>inflateInternal(inflater, R.layout.inventory_receive_item_detail_fragment, null, false, component);
  }

  public static InventoryReceiveItemDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryReceiveItemDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding; the cast holds for views inflated from this layout.
    return (InventoryReceiveItemDetailFragmentBinding)bind(component, view, R.layout.inventory_receive_item_detail_fragment);
  }
}
