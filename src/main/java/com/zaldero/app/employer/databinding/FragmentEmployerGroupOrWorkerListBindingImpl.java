/*
 * Binds the layout's root LinearLayout and four views found by id for a fragment: a more icon, its
 * wrapper row, the list and a more label. setVariable or the setters store vm and listType and
 * mark their dirty bits. executeBindings writes nothing to the views and only clears the flags, so
 * changing either variable alters no view. mDirtyFlags is read and written only under the object's
 * lock.
 */
package com.zaldero.app.employer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.employer.BR;

/**
 * Binding for fragment_employer_group_or_worker_list. The layout has no binding expressions: the
 * four views are found by id, and vm and listType are only kept for the fragment to read back.
 */
public class FragmentEmployerGroupOrWorkerListBindingImpl extends FragmentEmployerGroupOrWorkerListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the slots
        // run from 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldero.app.employer.R.id.iv_grab_order_worker_more, 1);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.ll_group_or_worker_more, 2);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.rv_worker_or_group, 3);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.tv_grab_order_worker_more, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentEmployerGroupOrWorkerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEmployerGroupOrWorkerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[2]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets this binding be looked up again from its root view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable, so a rebind is pending even before vm or
                // listType is set.
                mDirtyFlags = 0x4L;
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
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // value was ignored.
        if (BR.vm == variableId) {
            setVm((com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel) variable);
        }
        else if (BR.listType == variableId) {
            setListType((com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Only marks the bit; no rebind is requested here.
            mDirtyFlags |= 0x1L;
        }
    }
    public void setListType(@Nullable com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType ListType) {
        this.mListType = ListType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): listType
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
