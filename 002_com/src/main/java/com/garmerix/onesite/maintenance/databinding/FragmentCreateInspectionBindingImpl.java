/*
 * Binds the create-inspection layout. It pulls twelve view slots out of the inflated tree, keeps
 * the root ConstraintLayout and an inner LinearLayout privately, and forwards clicks on eight
 * views to one shared handler. State lives in a dirty-flag word guarded by synchronizing on this:
 * bit 0x1 marks a new click handler, and bit 0x2 marks a full invalidation. setClickHandler and
 * invalidateAll set bits and request a rebind; executeBindings later takes and clears the bits and
 * rewires the listeners. OnClickListenerImpl is a reused wrapper that calls the current handler.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;

public class FragmentCreateInspectionBindingImpl extends FragmentCreateInspectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, here slots 4 to 11. Slots 0 to 3 (root,
     * inner layout and the two buttons) are not listed, yet the constructor still reads them from
     * the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.locationView, 4);
        sViewsWithIds.put(R.id.scheduledDateView, 5);
        sViewsWithIds.put(R.id.checklist_view, 6);
        sViewsWithIds.put(R.id.assignedtoView, 7);
        sViewsWithIds.put(R.id.dueByView, 8);
        sViewsWithIds.put(R.id.notesView, 9);
        sViewsWithIds.put(R.id.fieldErrorMessage, 10);
        sViewsWithIds.put(R.id.textViewSyncInProgress, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The wrapper is created on the first rebind that has a non-null handler and is reused
     * afterwards, so rebinds allocate no new listener.
     */
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentCreateInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: indexes 0 to 11, where 11 is the highest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCreateInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields are tracked. Slot indexes must match the map
        // above; for example, slot 7 is assignedtoView and slot 2 is cancelButton.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (android.widget.Button) bindings[2]
            , (View) bindings[6]
            , (View) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (View) bindings[4]
            , (android.widget.Button) bindings[3]
            , (View) bindings[9]
            , (View) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        // Tags are cleared on exactly the four slots missing from the id map: the cancel button,
        // the root, the inner layout and the new-inspection button.
        this.cancelButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.newInspectionButton.setTag(null);
        // Records this binding on the root view, so the library can find it again from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first executeBindings sets
        // listeners even before any handler exists; in that case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is dropped. That loses
                // nothing, because 0x2 alone passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a handler change or an invalidation, means a rebind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding variable id of ClickHandler
        if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            // Any id other than 1 is reported as not set, and the binding is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks with id 1, the same ClickHandler id that setVariable
        // uses.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it, so several changes made before the next
        // pass are handled together.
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
            // Copying and clearing under the lock means a handler set during this pass leaves a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener ClickHandler = mClickHandler;
        OnClickListenerImpl clickHandlerOnClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both bits. Example: after setClickHandler alone the flags are 0x1,
        // and 0x1 & 0x3 is 1, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the wrapper stays null, so the block below removes the click
                // listener from all eight views.
                if (ClickHandler != null) {
                    // read ClickHandler::onClick
                    clickHandlerOnClickAndroidViewViewOnClickListener = (((mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener).setValue(ClickHandler));
                }
        }
        // All eight views share one wrapper, so the handler has to tell them apart by the View it
        // receives, for example by its id.
        if ((dirtyFlags & 0x3L) != 0) {

            this.assignedtoView.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.checklistView.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.dueByView.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.locationView.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.newInspectionButton.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.notesView.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.scheduledDateView.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The current delegate, replaced on every rebind that has a non-null handler.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value means a wrapper without a delegate is never
            // installed as a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to the delegate unchanged.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): ClickHandler
            flag 1 (0x2L): null
        flag mapping end*/
}
