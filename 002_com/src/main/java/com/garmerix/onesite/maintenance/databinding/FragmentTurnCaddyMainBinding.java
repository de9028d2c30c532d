/*
 * Exposes the two text views and the separator of the turn caddy main layout, together with a
 * bindable click handler. inflate creates the layout and bind wraps an existing root view; both
 * use the default binding component unless one is given. The concrete subclass implements
 * setClickHandler and decides which views receive the handler, while getClickHandler returns the
 * last stored handler or null.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

public abstract class FragmentTurnCaddyMainBinding extends ViewDataBinding {
  /**
   * These text views are typed references only; this class attaches no listener to them.
   */
  @NonNull
  public final TextView textViewTCBoard;

  @NonNull
  public final TextView textViewTCList;

  /**
   * The separator is typed as a plain View, and this class only holds the reference.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Subclasses assign this field directly; it stays null until setClickHandler is called.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickHandler;

  /**
   * The constructor only stores what the subclass resolved from the inflated tree, in this
   * parameter order.
   */
  protected FragmentTurnCaddyMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewTCBoard, TextView textViewTCList, View viewSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewTCBoard = textViewTCBoard;
    this.textViewTCList = textViewTCList;
    this.viewSeparator = viewSeparator;
  }

  /**
   * This is abstract, so the subclass controls how the handler is recorded and rebound.
   */
  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler);

  @Nullable
  public android.view.View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static FragmentTurnCaddyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTurnCaddyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, and the library creates the matching concrete binding.
    return ViewDataBinding.<FragmentTurnCaddyMainBinding>inflateInternal(inflater, R.layout.fragment_turn_caddy_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTurnCaddyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTurnCaddyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached.
    return ViewDataBinding.<FragmentTurnCaddyMainBinding>inflateInternal(inflater, R.layout.fragment_turn_caddy_main, null, false, component);
  }

  public static FragmentTurnCaddyMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTurnCaddyMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_turn_caddy_main.
    return (FragmentTurnCaddyMainBinding)bind(component, view, R.layout.fragment_turn_caddy_main);
  }
}
