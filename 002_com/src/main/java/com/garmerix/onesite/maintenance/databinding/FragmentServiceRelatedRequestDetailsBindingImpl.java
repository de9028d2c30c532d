/*
 * Binds the related service request details layout: a ScrollView root in slot 0, an inner
 * ConstraintLayout in slot 1, and eight views found by id in slots 2 to 9. The view model is only
 * stored; setViewModel requests no rebind, and executeBindings just clears the flags, so no view
 * content is set from here. invalidateAll sets 0x2, so hasPendingBindings stays true until the
 * first pass runs.
 */
package com.garmerix.onesite.maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel;

public class FragmentServiceRelatedRequestDetailsBindingImpl extends FragmentServiceRelatedRequestDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map covering slots 2 to 9. The root and inner layout in slots 0 and 1 are not
     * listed, but the constructor still reads them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.timeBuildingInfo, 2);
        sViewsWithIds.put(R.id.categoryView, 3);
        sViewsWithIds.put(R.id.issueLocationView, 4);
        sViewsWithIds.put(R.id.itemView, 5);
        sViewsWithIds.put(R.id.issueView, 6);
        sViewsWithIds.put(R.id.notesView, 7);
        sViewsWithIds.put(R.id.priorityView, 8);
        sViewsWithIds.put(R.id.technicianView, 9);
    }
    /**
     * These two containers are kept private because the base class exposes no field for them.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentServiceRelatedRequestDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indexes 0 to 9, with 9 the highest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentServiceRelatedRequestDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. For example, issueView is slot 6 but
        // the third argument, while itemView is slot 5 but the fourth. A layout change must keep
        // both in step.
        super(bindingComponent, root, 0
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[3]
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[4]
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[6]
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[5]
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[7]
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[8]
            , (com.garmerix.onesite.maintenance.controllers.view.DetailInfoView) bindings[9]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Tags are cleared only on slots 0 and 1, the two views absent from the id map.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because any nonzero value counts as
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of viewModel
        if (3 == variableId) {
            setViewModel((ServiceRequestViewModel) variable);
        }
        else {
            // Ids other than 3 return false, so a caller can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ServiceRequestViewModel ViewModel) {
        // Stores the reference only. No flag is set and no rebind is requested, because
        // executeBindings reads no variables.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
