/*
 * Exposes the RecyclerView of the related service request layout and a bindable
 * ServiceRequestViewModel. Instances come from inflate, which inflates that layout, or from bind,
 * which wraps an existing view. Both use the default binding component unless one is given. The
 * subclass implements setViewModel, and getViewModel returns the value last stored, or null before
 * any call.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel;

public abstract class FragmentServiceRelatedRequestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewRelatedServiceRequest;

  /**
   * Subclasses assign this field directly; it stays null until setViewModel is called.
   */
  @Bindable
  protected ServiceRequestViewModel mViewModel;

  /**
   * Only one view reference is exposed; any other views in the layout are reached through the
   * root.
   */
  protected FragmentServiceRelatedRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewRelatedServiceRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewRelatedServiceRequest = recyclerViewRelatedServiceRequest;
  }

  /**
   * This is abstract, so the subclass decides whether storing a view model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ServiceRequestViewModel ViewModel);

  @Nullable
  public ServiceRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentServiceRelatedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceRelatedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, and the library creates the matching concrete binding.
    return ViewDataBinding.<FragmentServiceRelatedRequestBinding>inflateInternal(inflater, R.layout.fragment_service_related_request, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServiceRelatedRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceRelatedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentServiceRelatedRequestBinding>inflateInternal(inflater, R.layout.fragment_service_related_request, null, false, component);
  }

  public static FragmentServiceRelatedRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceRelatedRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_service_related_request.
    return (FragmentServiceRelatedRequestBinding)bind(component, view, R.layout.fragment_service_related_request);
  }
}
