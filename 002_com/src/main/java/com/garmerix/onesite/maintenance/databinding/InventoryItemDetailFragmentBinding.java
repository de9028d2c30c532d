/*
 * Wraps the inflated inventory_item_detail_fragment layout in an object whose public fields point
 * at its views. The static inflate and bind methods pass the layout id to ViewDataBinding, which
 * builds an InventoryItemDetailFragmentBindingImpl. That subclass reads each view from its
 * bindings array and passes them to the constructor here. A caller then sets a listener with
 * setClickHandler, and the subclass stores it in mClickHandler, flags it dirty and requests a
 * rebind. The next executeBindings attaches the listener to requestItemDetail, the only view here
 * that is given the handler.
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
 * Typed handle to the views of R.layout.inventory_item_detail_fragment (an item to request), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryItemDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionItemDetail;

  @NonNull
  public final ImageView imageViewItemDetail;

  @NonNull
  public final TextView nameItemDetail;

  @NonNull
  public final TextView nsnNumberItemDetail;

  @NonNull
  public final ProgressBar progressBarItemDetail;

  @NonNull
  public final TextView purchaseValueItemDetail;

  /**
   * Typed only as View, so the binding promises nothing narrower about this widget.
   */
  @NonNull
  public final View reorderQuantityItemDetail;

  @NonNull
  public final Button requestItemDetail;

  /**
   * A null value here makes the next binding pass set a null listener on requestItemDetail, which
   * removes whatever listener it had before.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * The subclass fills these from bindings slots in this exact order, for example
   * descriptionItemDetail from slot 5 and purchaseValueItemDetail from slot 4, so a change to
   * either list has to be mirrored in the other.
   */
  protected InventoryItemDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionItemDetail, ImageView imageViewItemDetail, TextView nameItemDetail, TextView nsnNumberItemDetail, ProgressBar progressBarItemDetail, TextView purchaseValueItemDetail, View reorderQuantityItemDetail, Button requestItemDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionItemDetail = descriptionItemDetail;
    this.imageViewItemDetail = imageViewItemDetail;
    this.nameItemDetail = nameItemDetail;
    this.nsnNumberItemDetail = nsnNumberItemDetail;
    this.progressBarItemDetail = progressBarItemDetail;
    this.purchaseValueItemDetail = purchaseValueItemDetail;
    this.reorderQuantityItemDetail = reorderQuantityItemDetail;
    this.requestItemDetail = requestItemDetail;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static InventoryItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InventoryItemDetailFragmentBinding>inflateInternal(inflater, R.layout.inventory_item_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InventoryItemDetailFragmentBinding>inflateInternal(inflater, R.layout.inventory_item_detail_fragment, null, false, component);
  }

  /**
   * Expects the root view of an already inflated inventory_item_detail_fragment, since the layout
   * id given below picks the binding built for it.
   */
  public static InventoryItemDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryItemDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InventoryItemDetailFragmentBinding)bind(component, view, R.layout.inventory_item_detail_fragment);
  }
}
