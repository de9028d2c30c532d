/*
 * The four view fields and clickHandler are shared between this abstract class and
 * InventorySearchFragmentBindingImpl. The subclass finds the views in the inflated layout and
 * hands them to the constructor, and it supplies setClickHandler. That method stores the listener
 * in mClickHandler and schedules a rebind, which sets the listener on the done button and the
 * barcode image. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.inventory_search_fragment. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

/**
 * Typed handle to the views of R.layout.inventory_search_fragment (search items by name or barcode), with one bindable variable,
 * clickHandler. Every public field is non-null once constructed.
 */
public abstract class InventorySearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonDoneSearchInventory;

  @NonNull
  public final ImageView imageViewBarScanner;

  @NonNull
  public final RecyclerView recyclerViewSearchInventory;

  @NonNull
  public final SearchView searchViewSearchInventory;

  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * The subclass passes the views in this parameter order, taken from its bindings slots 3, 2, 4
   * and 1; reordering the parameters means changing those casts too.
   */
  protected InventorySearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonDoneSearchInventory, ImageView imageViewBarScanner, RecyclerView recyclerViewSearchInventory, SearchView searchViewSearchInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDoneSearchInventory = buttonDoneSearchInventory;
    this.imageViewBarScanner = imageViewBarScanner;
    this.recyclerViewSearchInventory = recyclerViewSearchInventory;
    this.searchViewSearchInventory = searchViewSearchInventory;
  }

  /**
   * Passing null clears the click listeners on both views at the next binding pass, because the
   * binding then sets a null listener.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static InventorySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventorySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When root is given, the
    // layout's root takes its layout params from root.
    return ViewDataBinding.<InventorySearchFragmentBinding>inflateInternal(inflater, R.layout.inventory_search_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InventorySearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventorySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root gets no layout params from a parent, and nothing is
    // attached.
    return ViewDataBinding.<InventorySearchFragmentBinding>inflateInternal(inflater, R.layout.inventory_search_fragment, null, false, component);
  }

  public static InventorySearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventorySearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inventory_search_fragment layout, because the binding is
    // looked up by that layout id.
    return (InventorySearchFragmentBinding)bind(component, view, R.layout.inventory_search_fragment);
  }
}
