/*
 * Binds the asset-edit layout. On construction it gathers 30 views into one array, passes 28 of
 * them to the superclass fields, and then keeps a single click handler attached to 25 of them.
 * setClickHandler and invalidateAll each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later reads and clears those bits under the object lock and, when either bit is
 * set, points every one of those views at a shared forwarding listener, or at null when no handler
 * is set. mDirtyFlags is the only state shared between the setters and the binding pass.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerix.onesite.maintenance.R;

public class AssetEditFragmentLayoutBindingImpl extends AssetEditFragmentLayoutBinding  {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills, with slots 4 to 29 for
     * the 26 views found by id. Slots 0 to 3 are not listed: they hold the root, the inner
     * LinearLayout and the two buttons, and mapBindings finds those views through their binding
     * tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.numberViewEditAssets, 4);
        sViewsWithIds.put(R.id.locationViewEditAssets, 5);
        sViewsWithIds.put(R.id.assetLocationViewEditAssets, 6);
        sViewsWithIds.put(R.id.categoryViewEditAssets, 7);
        sViewsWithIds.put(R.id.itemViewEditAssets, 8);
        sViewsWithIds.put(R.id.makeViewEditAssets, 9);
        sViewsWithIds.put(R.id.modelViewEditAssets, 10);
        sViewsWithIds.put(R.id.serialNumberViewEditAssets, 11);
        sViewsWithIds.put(R.id.colorViewEditAssets, 12);
        sViewsWithIds.put(R.id.conditionViewEditAssets, 13);
        sViewsWithIds.put(R.id.notesViewEditAssets, 14);
        sViewsWithIds.put(R.id.purchasedDateViewEditAssets, 15);
        sViewsWithIds.put(R.id.dateInstalledViewEditAssets, 16);
        sViewsWithIds.put(R.id.warrantyDateViewEditAssets, 17);
        sViewsWithIds.put(R.id.lastInspectionDateEditAssets, 18);
        sViewsWithIds.put(R.id.poNumberViewEditAssets, 19);
        sViewsWithIds.put(R.id.purchasedValueViewEditAssets, 20);
        sViewsWithIds.put(R.id.costReplaceViewEditAssets, 21);
        sViewsWithIds.put(R.id.vendorNumberViewEditAssets, 22);
        sViewsWithIds.put(R.id.vendorNumberOfflineEditAssets, 23);
        sViewsWithIds.put(R.id.capitalAccountViewEditAssets, 24);
        sViewsWithIds.put(R.id.accumulatedAccountViewEditAssets, 25);
        sViewsWithIds.put(R.id.deprecationExpenseViewEditAssets, 26);
        // Slots 27 to 29 (recycler, button row and error message) are only exposed as fields, and
        // executeBindings attaches no listener to them.
        sViewsWithIds.put(R.id.recyclerViewEditAssets, 27);
        sViewsWithIds.put(R.id.layoutEditAssetsButton, 28);
        sViewsWithIds.put(R.id.fieldErrorMessageEditAssets, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Neither this view nor mboundView0 has a public field. Both are kept only so the constructor
     * can clear their binding tags.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    @Nullable
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills an array of 30 slots. The count has to exceed 29, the
     * highest slot in sViewsWithIds, for every mapped view to have a place.
     */
    public AssetEditFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private AssetEditFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable field is watched. Slots go to
        // the superclass in its parameter order, not in slot order. For example, the first
        // argument, bindings[25], is the view registered under accumulatedAccountViewEditAssets,
        // and dateInstalledViewEditAssets comes from bindings[16]. Changing the table without
        // these indices would put the wrong view in a field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[17]
            );
        // Clears the tags that mapBindings used to find these views, now that the views are held
        // in fields.
        this.buttonCancelEditAssets.setTag(null);
        this.buttonSaveEditAssets.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks the root as owned by this binding, then forces a first full pass so listeners are
        // set, to null if no handler has been given yet.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 1, the invalidate-all bit, instead of OR-ing it in. Because
     * executeBindings tests the mask 0x3, this still reapplies every binding. It also replaces the
     * all-ones start value, since the field initializer runs before the constructor body calls
     * this.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * A set bit, 0x1 or 0x2, means executeBindings has not yet consumed the change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the click handler, the same id setClickHandler passes to
     * notifyPropertyChanged. Any other id returns false so the caller knows nothing was applied. A
     * value that is not a View.OnClickListener fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler before setting bit 0 under the lock, so a pass that sees the bit also
     * sees the new handler. It then notifies observers and schedules a rebind. Null is accepted
     * and clears every listened view on the next pass.
     */
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Always false: with a local field count of 0, no watched observable field exists whose change
     * could mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock. A setter that runs during this pass
        // therefore sets a bit that the next pass sees, and the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClickHandler(h) the flags are 0x1, and 0x1 & 0x3 is nonzero, so a
        // wrapper forwarding to h is built or reused. With a null handler this local stays null,
        // and the views below receive null listeners.
        android.view.View.OnClickListener clickHandler = mClickHandler;
        OnClickListenerImpl clickHandlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (clickHandler != null) {
                    // read clickHandler::onClick
                    clickHandlerOnClickAndroidViewViewOnClickListener = (mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener;
                    // The wrapper is created once and kept in the field, so later handler changes
                    // update the same instance. setValue returns the wrapper itself here because
                    // clickHandler is non-null.
                    clickHandlerOnClickAndroidViewViewOnClickListener = clickHandlerOnClickAndroidViewViewOnClickListener.setValue(clickHandler);
                }
        }
        // The same 0x3 test guards the assignments, so views keep the previous listener when
        // neither bit is set. All 25 views share one listener object, and the clicked View passed
        // to onClick is the only way to tell them apart.
        if ((dirtyFlags & 0x3L) != 0) {

            this.accumulatedAccountViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.assetLocationViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.buttonCancelEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.buttonSaveEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.capitalAccountViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.categoryViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.colorViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.conditionViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.costReplaceViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.dateInstalledViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.deprecationExpenseViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.itemViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.lastInspectionDateEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.locationViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.makeViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.modelViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.notesViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.numberViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.poNumberViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.purchasedDateViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.purchasedValueViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.serialNumberViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.vendorNumberOfflineEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.vendorNumberViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.warrantyDateViewEditAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that every bound view's clicks are forwarded to. setValue reassigns it on
         * each pass where the handler is non-null.
         */
        private View.OnClickListener value;
        /**
         * Returns null for a null delegate, so callers attach no listener rather than a wrapper
         * with nothing to call. Otherwise it returns this.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, directly to the current delegate.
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
