/*
 * Gives typed access to the related service request details layout: seven DetailInfoView rows, a
 * plain View for time and building info, and a bindable ServiceRequestViewModel. inflate builds
 * the layout and bind wraps an existing root; each falls back to the default binding component.
 * The constructor only stores the references the subclass supplies. The subclass also implements
 * setViewModel, and getViewModel returns the last stored value, or null before any call.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoView;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel;

public abstract class FragmentServiceRelatedRequestDetailsBinding extends ViewDataBinding {
  /**
   * Each DetailInfoView below is held only as a reference; this class sets no values on it.
   */
  @NonNull
  public final DetailInfoView categoryView;

  @NonNull
  public final DetailInfoView issueLocationView;

  @NonNull
  public final DetailInfoView issueView;

  @NonNull
  public final DetailInfoView itemView;

  @NonNull
  public final DetailInfoView notesView;

  @NonNull
  public final DetailInfoView priorityView;

  @NonNull
  public final DetailInfoView technicianView;

  /**
   * This field is typed as a plain View, so reaching any of its children needs a cast or a lookup.
   */
  @NonNull
  public final View timeBuildingInfo;

  /**
   * Subclasses assign this field directly, and getViewModel reads it.
   */
  @Bindable
  protected ServiceRequestViewModel mViewModel;

  /**
   * Parameters run in alphabetical order of field name, while the subclass passes binding slots in
   * that order. Positions and slots therefore differ: categoryView is slot 3, and timeBuildingInfo
   * is slot 2 but comes last.
   */
  protected FragmentServiceRelatedRequestDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailInfoView categoryView, DetailInfoView issueLocationView,
      DetailInfoView issueView, DetailInfoView itemView, DetailInfoView notesView,
      DetailInfoView priorityView, DetailInfoView technicianView, View timeBuildingInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryView = categoryView;
    this.issueLocationView = issueLocationView;
    this.issueView = issueView;
    this.itemView = itemView;
    this.notesView = notesView;
    this.priorityView = priorityView;
    this.technicianView = technicianView;
    this.timeBuildingInfo = timeBuildingInfo;
  }

  /**
   * This is abstract, so the subclass decides whether a new view model causes any refresh.
   */
  public abstract void setViewModel(@Nullable ServiceRequestViewModel ViewModel);

  @Nullable
  public ServiceRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentServiceRelatedRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceRelatedRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, and the library creates the matching concrete binding.
    return ViewDataBinding.<FragmentServiceRelatedRequestDetailsBinding>inflateInternal(inflater, R.layout.fragment_service_related_request_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServiceRelatedRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceRelatedRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent and left unattached for the caller to place.
    return ViewDataBinding.<FragmentServiceRelatedRequestDetailsBinding>inflateInternal(inflater, R.layout.fragment_service_related_request_details, null, false, component);
  }

  public static FragmentServiceRelatedRequestDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceRelatedRequestDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_service_related_request_details.
    return (FragmentServiceRelatedRequestDetailsBinding)bind(component, view, R.layout.fragment_service_related_request_details);
  }
}
