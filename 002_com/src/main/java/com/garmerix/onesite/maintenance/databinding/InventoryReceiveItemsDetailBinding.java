/*
 * Gives the item pager typed access to a container frame, previous and next arrow images and a
 * page count text, plus one click handler variable. inflate builds the tree from
 * R.layout.inventory_receive_items_detail, and bind wraps a tree already built from it.
 * InventoryReceiveItemsDetailBindingImpl fills the fields from its slots. That subclass puts the
 * handler on both arrows, so one handler must branch on the clicked view.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.inventory_receive_items_detail (page through the selected items), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventoryReceiveItemsDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageViewNextReceiveInventory;

  @NonNull
  public final ImageView imageViewPreviousReceiveInventory;

  @NonNull
  public final TextView pageCountReceiveInventory;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Parameters are in alphabetical field order, so the subclass passes slots 4, 3, 1, 2.
   */
  protected InventoryReceiveItemsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imageViewNextReceiveInventory, ImageView imageViewPreviousReceiveInventory, TextView pageCountReceiveInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageViewNextReceiveInventory = imageViewNextReceiveInventory;
    this.imageViewPreviousReceiveInventory = imageViewPreviousReceiveInventory;
    this.pageCountReceiveInventory = pageCountReceiveInventory;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns the last value given to setClickHandler, or null.
    return mClickHandler;
  }

  @NonNull
  public static InventoryReceiveItemsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryReceiveItemsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses whether the tree joins root or root only lends layout parameters.
    return ViewDataBinding.<InventoryReceiveItemsDetailBinding>inflateInternal(inflater, R.layout.inventory_receive_items_detail, root, attachToRoot, component);
  }

  @NonNull
  public static InventoryReceiveItemsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryReceiveItemsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller adds getRoot() to a container itself.
    return ViewDataBinding.<InventoryReceiveItemsDetailBinding>inflateInternal(inflater, R.layout.inventory_receive_items_detail, null, false, component);
  }

  public static InventoryReceiveItemsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryReceiveItemsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding; the cast holds for views inflated from this layout.
    return (InventoryReceiveItemsDetailBinding)bind(component, view, R.layout.inventory_receive_items_detail);
  }
}
