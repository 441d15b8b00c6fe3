/*
 * Concrete binding for the work type manage layout. In the constructor, mapBindings walks the
 * inflated tree and fills a five-slot array. Slots 1 to 4 go to the base constructor, and slot 0
 * becomes the root LinearLayout. Dirty state is a single flag word guarded by synchronized(this):
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it.
 */
package com.zaldero.team.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.team.R;

/**
 * This layout declares no variables and no observed fields, so the binding only locates views.
 */
public class ActivityTeamWorkTypeManageBindingImpl extends ActivityTeamWorkTypeManageBinding  {

    /**
     * No include tags, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots in all: slot 0 is the root, slots 1 to 4 come from the ids listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.rv_skills, 2);
        sViewsWithIds.put(R.id.btn_add_work_type, 3);
        sViewsWithIds.put(R.id.btn_add_work_complete, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTeamWorkTypeManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array, so every slot index in sViewsWithIds must stay
        // below it, or indexing the array fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTeamWorkTypeManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot numbers: slot 4
        // (btnAddWorkComplete) comes before slot 3 (btnAddWorkType).
        super(bindingComponent, root, 0
            , (com.zaldero.app.base.widget.ActionBar) bindings[1]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[4]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag that mapBindings used to find the root is cleared, and setRootTag then
        // ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the one dirty bit set, so the first rebind runs and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag in the mapping at the end of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, because no view values depend on variables.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
