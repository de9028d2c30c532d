/*
 * Binds a work order to a card-style list item by writing the order's work order number into one
 * text view; nothing else in the layout is bound. Setting the content or invalidating sets bits in
 * a dirty-flag word under a lock and requests a rebind. executeBindings later takes a snapshot of
 * those bits, clears them, and updates the text if either bit was set.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerix.onesite.maintenance.R;

public class RelatedServiceRequestItemBindingImpl extends RelatedServiceRequestItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 2 in the mapped bindings array is the constraint layout, which has an id but no
        // expression; index 0 is the root card and index 1 the text view.
        sViewsWithIds.put(R.id.constraintLayoutUserItem, 2);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * Bit 0x1 means the content changed and bit 0x2 means a full refresh; starting at -1 marks
     * every bit dirty until the first bind.
     */
    private long mDirtyFlags = -1L;

    public RelatedServiceRequestItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RelatedServiceRequestItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Tags used while the views were mapped are cleared once the views are captured in fields.
        this.mboundView0.setTag(null);
        this.textViewRequestId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so afterwards only the full-refresh bit is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one this layout accepts; any other id returns false so the
        // caller knows it was ignored.
        if (2 == variableId) {
            setContent((com.garmerix.onesite.maintenance.models.OneSiteWorkOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable com.garmerix.onesite.maintenance.models.OneSiteWorkOrder Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // content
        com.garmerix.onesite.maintenance.models.OneSiteWorkOrder content = mContent;
        // content != null
        boolean contentJavaLangObjectNull = false;
        // content.workOrderNumber
        java.lang.String contentWorkOrderNumber = null;

        // Mask 0x3 covers both bits: after setContent the flags are 0x1, 0x1 & 0x3 is nonzero, and
        // the number is read; a null content leaves the text null.
        if ((dirtyFlags & 0x3L) != 0) {
            contentJavaLangObjectNull = (content) != (null);
            if (contentJavaLangObjectNull) {


                contentWorkOrderNumber = content.getWorkOrderNumber();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRequestId, contentWorkOrderNumber);
        }
    }
}
