/*
 * The row's layout and its id text view are fixed at construction, and mContent holds the work
 * order to show. setContent is left to a subclass. The only factory inflates the layout with the
 * default binding component, so rows are made through inflate(inflater, parent, attachToRoot).
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;

/**
 * Typed holder for related_service_request_item: one related work order shown by its number.
 */
public abstract class RelatedServiceRequestItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutUserItem;

  @NonNull
  public final TextView textViewRequestId;

  /**
   * Stays null until setContent is called; getContent returns exactly this reference.
   */
  @Bindable
  protected OneSiteWorkOrder mContent;

  protected RelatedServiceRequestItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutUserItem, TextView textViewRequestId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutUserItem = constraintLayoutUserItem;
    this.textViewRequestId = textViewRequestId;
  }

  public abstract void setContent(@Nullable OneSiteWorkOrder content);

  @Nullable
  public OneSiteWorkOrder getContent() {
    return mContent;
  }

  @NonNull
  public static RelatedServiceRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies the row's layout params. attachToRoot decides whether the row is added
    // to that parent right away.
    return ViewDataBinding.<RelatedServiceRequestItemBinding>inflateInternal(inflater, R.layout.related_service_request_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
