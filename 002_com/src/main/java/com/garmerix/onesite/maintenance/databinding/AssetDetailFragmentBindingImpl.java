/*
 * Implements the asset detail binding by resolving the layout's views once, then keeping the two
 * action buttons' click listeners in step with the bindable click handler. Construction maps the
 * view tree into a 22-slot array using the id table and passes the slots to the superclass. It
 * then clears the binding tags on tag-located views and calls invalidateAll, so the first pass
 * always runs. The setter marks bits in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings later takes and clears those bits, and it touches the buttons only when a
 * relevant bit was set.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerix.onesite.maintenance.R;

public class AssetDetailFragmentBindingImpl extends AssetDetailFragmentBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 3 are absent because those views
     * are located by their binding tags instead of their ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.asset_info_layout, 4);
        sViewsWithIds.put(R.id.makeViewAssetsDetail, 5);
        sViewsWithIds.put(R.id.modelViewAssetsDetail, 6);
        sViewsWithIds.put(R.id.serialNumberViewAssetsDetail, 7);
        sViewsWithIds.put(R.id.colorViewAssetsDetail, 8);
        sViewsWithIds.put(R.id.conditionViewAssetsDetail, 9);
        sViewsWithIds.put(R.id.notesViewAssetsDetail, 10);
        sViewsWithIds.put(R.id.warrantyDateViewAssetsDetail, 11);
        sViewsWithIds.put(R.id.lastInspectionDateAssetsDetail, 12);
        sViewsWithIds.put(R.id.poNumberViewAssetsDetail, 13);
        sViewsWithIds.put(R.id.purchasedDateViewAssetsDetail, 14);
        sViewsWithIds.put(R.id.costReplaceViewAssetsDetail, 15);
        sViewsWithIds.put(R.id.vendorNumberViewAssetsDetail, 16);
        sViewsWithIds.put(R.id.capitalAccountViewAssetsDetail, 17);
        sViewsWithIds.put(R.id.accumulatedAccountViewAssetsDetail, 18);
        sViewsWithIds.put(R.id.deprecationExpenseViewAssetsDetail, 19);
        sViewsWithIds.put(R.id.recyclerViewAssetsDetail, 20);
        sViewsWithIds.put(R.id.layoutAssetsDetailButtons, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The root RelativeLayout and this LinearLayout are kept privately. They carry no variable
     * bindings, but their tags are cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    @Nullable
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root once and fills 22 slots, so each view is looked up a single time.
     */
    public AssetDetailFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AssetDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor. For example, slot 18 becomes
        // accumulatedAccountViewAssetsDetail, and slots 2 and 3 become the retire and transfer
        // buttons. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[11]
            );
        // Clearing the tags used to locate these views gives the tag slot back to app code.
        this.buttonAssetsDetailRetire.setTag(null);
        this.buttonAssetsDetailTransfer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass still sets the button
        // listeners even if no handler was ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: bit 0x2 alone is enough, because executeBindings tests both
                // bits together with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id leaves state untouched and returns false.
        if (1 == variableId) {
            // The cast throws ClassCastException if variable is not an OnClickListener.
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // Stored before the flag is set, so the rebind the flag triggers sees the new handler.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, then schedules executeBindings instead of running it
        // now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. A setter racing with this pass therefore
        // lands in a fresh flag set and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        OnClickListenerImpl clickHandlerOnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickHandler = mClickHandler;

        // Example: after setClickHandler the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listener is rebuilt; with flags 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the local null, so both buttons get a null listener and
                // their previous one is removed. The single OnClickListenerImpl is created once
                // and reused across passes.
                if (clickHandler != null) {
                    // read clickHandler::onClick
                    clickHandlerOnClickAndroidViewViewOnClickListener = (((mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener).setValue(clickHandler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share one forwarding listener, so the handler must tell them apart by
            // the clicked view.
            this.buttonAssetsDetailRetire.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.buttonAssetsDetailTransfer.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns this for a non-null value and null otherwise, letting the caller assign the
         * result directly as the listener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reads value at click time. A later setValue on the reused instance changes where
            // clicks go, even before the buttons are rebound.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
