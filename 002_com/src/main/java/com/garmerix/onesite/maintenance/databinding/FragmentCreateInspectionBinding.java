/*
 * Holds typed references to the views of the create-inspection layout, plus one bindable click
 * handler that those views share. Callers get an instance from inflate, which inflates that
 * layout, or from bind, which wraps a view already inflated from it. Either route uses the default
 * binding component when none is passed. The concrete subclass implements setClickHandler and
 * decides which views receive the handler; getClickHandler only reads the stored field.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

public abstract class FragmentCreateInspectionBinding extends ViewDataBinding {
  @NonNull
  public final View assignedtoView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View checklistView;

  @NonNull
  public final View dueByView;

  @NonNull
  public final TextView fieldErrorMessage;

  @NonNull
  public final View locationView;

  @NonNull
  public final Button newInspectionButton;

  @NonNull
  public final View notesView;

  @NonNull
  public final View scheduledDateView;

  @NonNull
  public final TextView textViewSyncInProgress;

  /**
   * A single listener serves every clickable view of the layout. It stays null until
   * setClickHandler runs, and subclasses assign it directly.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickHandler;

  /**
   * The subclass resolves each view from the inflated tree and passes it in this parameter order,
   * so reordering the parameters means reordering the subclass call as well.
   */
  protected FragmentCreateInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View assignedtoView, Button cancelButton, View checklistView,
      View dueByView, TextView fieldErrorMessage, View locationView, Button newInspectionButton,
      View notesView, View scheduledDateView, TextView textViewSyncInProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignedtoView = assignedtoView;
    this.cancelButton = cancelButton;
    this.checklistView = checklistView;
    this.dueByView = dueByView;
    this.fieldErrorMessage = fieldErrorMessage;
    this.locationView = locationView;
    this.newInspectionButton = newInspectionButton;
    this.notesView = notesView;
    this.scheduledDateView = scheduledDateView;
    this.textViewSyncInProgress = textViewSyncInProgress;
  }

  /**
   * This is abstract so the subclass can choose how a new handler is recorded and when the views
   * are rewired.
   */
  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler);

  @Nullable
  public android.view.View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static FragmentCreateInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, and the library creates the concrete instance for it.
    return ViewDataBinding.<FragmentCreateInspectionBinding>inflateInternal(inflater, R.layout.fragment_create_inspection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root view is returned unattached, and the caller adds it
    // somewhere.
    return ViewDataBinding.<FragmentCreateInspectionBinding>inflateInternal(inflater, R.layout.fragment_create_inspection, null, false, component);
  }

  public static FragmentCreateInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateInspectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_create_inspection.
    return (FragmentCreateInspectionBinding)bind(component, view, R.layout.fragment_create_inspection);
  }
}
