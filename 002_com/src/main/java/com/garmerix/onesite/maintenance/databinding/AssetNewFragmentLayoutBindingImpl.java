/*
 * Binds the new-asset layout. Its constructor collects 30 views by id or binding tag, passes 28 to
 * the superclass, and clears the tags. One click handler is then attached to 25 of those views.
 * setClickHandler and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears the bits under the lock and either points all 25 views at one shared
 * forwarding listener or clears their listeners when the handler is null.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerix.onesite.maintenance.R;

public class AssetNewFragmentLayoutBindingImpl extends AssetNewFragmentLayoutBinding  {

    /**
     * No included layouts, so only this layout's own views are resolved.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids found by lookup go to slots 4 to 29. Slots 0 to 3 (root, inner LinearLayout, cancel and
     * create buttons) are missing here, so mapBindings locates them by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.numberViewNewAssets, 4);
        sViewsWithIds.put(R.id.locationViewNewAssets, 5);
        sViewsWithIds.put(R.id.assetLocationViewNewAssets, 6);
        sViewsWithIds.put(R.id.categoryViewNewAssets, 7);
        sViewsWithIds.put(R.id.itemViewNewAssets, 8);
        sViewsWithIds.put(R.id.makeViewNewAssets, 9);
        sViewsWithIds.put(R.id.modelViewNewAssets, 10);
        sViewsWithIds.put(R.id.serialNumberNewAssets, 11);
        sViewsWithIds.put(R.id.colorViewNewAssets, 12);
        sViewsWithIds.put(R.id.conditionViewNewAssets, 13);
        sViewsWithIds.put(R.id.dateInstalledViewNewAssets, 14);
        sViewsWithIds.put(R.id.notesViewNewAssets, 15);
        sViewsWithIds.put(R.id.warrantyDateViewNewAssets, 16);
        sViewsWithIds.put(R.id.lastInspectionDateNewAssets, 17);
        sViewsWithIds.put(R.id.poNumberViewNewAssets, 18);
        sViewsWithIds.put(R.id.purchasedDateViewNewAssets, 19);
        sViewsWithIds.put(R.id.purchasedValueViewNewAssets, 20);
        sViewsWithIds.put(R.id.costReplaceViewNewAssets, 21);
        // The slot numbers differ from the edit layout's table: here vendorName takes 22 and
        // vendorNumber 23, and the date fields occupy 14 to 19 in a different order. Each table
        // has to match its own constructor.
        sViewsWithIds.put(R.id.vendorNameViewNewAssets, 22);
        sViewsWithIds.put(R.id.vendorNumberViewNewAssets, 23);
        sViewsWithIds.put(R.id.capitalAccountViewNewAssets, 24);
        sViewsWithIds.put(R.id.accumulatedAccountViewNewAssets, 25);
        sViewsWithIds.put(R.id.deprecationExpenseViewNewAssets, 26);
        sViewsWithIds.put(R.id.recyclerViewNewAssets, 27);
        sViewsWithIds.put(R.id.layoutNewAssetsButtons, 28);
        sViewsWithIds.put(R.id.fieldErrorMessageNewAssets, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Neither this view nor mboundView0 is exposed. Both are held only so their tags can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    @Nullable
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * The array size of 30 has to be greater than 29, the highest slot in sViewsWithIds.
     */
    public AssetNewFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private AssetNewFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Arguments follow the
        // superclass's alphabetical parameter order, not slot order. For example, the fourth
        // argument, bindings[3], is the create button, and vendorNameViewNewAssets comes from
        // bindings[22], its slot in the table above.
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
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[16]
            );
        // Removes the tags that located these views, now that the views are stored in fields.
        this.buttonCancelNewAssets.setTag(null);
        this.buttonCreateNewAssets.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Claims the root for this binding and forces a first pass. Before any handler is set,
        // that pass attaches null listeners.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, the invalidate-all bit. This discards any 0x1 bit, which is
     * harmless because the 0x3 mask covers both. It also replaces the all-ones initial value,
     * since field initializers run before the constructor body calls this.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while a change has been recorded but executeBindings has not yet cleared it.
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
     * Only variable id 1, the click handler, is accepted. Other ids return false. A value of the
     * wrong type throws ClassCastException at the cast.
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
     * The handler is written before bit 0 is set under the lock, so a binding pass that sees the
     * bit reads the new handler. notifyPropertyChanged(1) informs observers, and requestRebind
     * schedules the pass.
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
     * Returns false because no observable fields are registered, given the count of 0 passed to
     * the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and resets the flags atomically. A setClickHandler call that runs during the
        // pass sets its bit again and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero. If the handler is null the
        // listener local stays null, and all 25 views below have their listeners removed.
        android.view.View.OnClickListener clickHandler = mClickHandler;
        OnClickListenerImpl clickHandlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (clickHandler != null) {
                    // read clickHandler::onClick
                    clickHandlerOnClickAndroidViewViewOnClickListener = (mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener;
                    // The wrapper is made once and then reused, and each pass only swaps its
                    // delegate. setValue hands back the wrapper because clickHandler was checked
                    // non-null.
                    clickHandlerOnClickAndroidViewViewOnClickListener = clickHandlerOnClickAndroidViewViewOnClickListener.setValue(clickHandler);
                }
        }
        // When neither bit is set the views keep their previous listeners. Every view gets the
        // same wrapper, so the handler distinguishes them only by the View argument.
        if ((dirtyFlags & 0x3L) != 0) {

            this.accumulatedAccountViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.assetLocationViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.buttonCancelNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.buttonCreateNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.capitalAccountViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.categoryViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.colorViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.conditionViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.costReplaceViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.dateInstalledViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.deprecationExpenseViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.itemViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.lastInspectionDateNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.locationViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.makeViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.modelViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.notesViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.numberViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.poNumberViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.purchasedDateViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.purchasedValueViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.serialNumberNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.vendorNameViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.vendorNumberViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.warrantyDateViewNewAssets.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current target for all forwarded clicks, replaced by setValue during binding passes.
         */
        private View.OnClickListener value;
        /**
         * Gives null back for a null delegate, so no wrapper is attached without a target.
         * Otherwise it returns this.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the delegate's onClick.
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
