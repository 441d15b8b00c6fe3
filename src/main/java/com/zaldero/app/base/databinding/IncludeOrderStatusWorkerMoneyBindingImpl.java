/*
 * Concrete binding for the worker-money layout, a LinearLayout holding a pay TextView and a
 * requirement TextView. setData registers the LiveData at local field 0 and sets dirty bit 0x1. A
 * later change of the LiveData's value reaches onFieldChange, which sets the same bit, and
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock, reads the
 * LiveData's current value once and fills both text views. The requirement view is hidden when
 * there is no value or no requirement.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

/**
 * Shows the pay, and the requirement only when there is one.
 */
public class IncludeOrderStatusWorkerMoneyBindingImpl extends IncludeOrderStatusWorkerMoneyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public IncludeOrderStatusWorkerMoneyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 3 bound views, the root and its two tagged children; there are no
        // includes and no id-only views, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeOrderStatusWorkerMoneyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: one observable slot, the LiveData at index 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; any nonzero value makes executeBindings run a full pass.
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
        // Only BR.data is accepted; any other id returns false so the caller knows nothing was
        // set.
        if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusWorkerMoneyView.Data>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusWorkerMoneyView.Data> Data) {
        // Registering first moves observation from the old LiveData to the new one; null only
        // drops the registration.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    // Any event from the observed LiveData marks data dirty; returning true asks
                    // for a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock keeps a flag set during this pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            com.zaldero.app.base.widget.order.OrderStatusWorkerMoneyView.Data value = mData != null ? mData.getValue() : null;
            // Example: getMoney() returning 120 gives the text "¥120"; a null value gives null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, value != null ? "¥" + value.getMoney() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, value != null ? value.getRequirement() : null);
            // isGone gets true for no value or a null requirement; an empty but non-null
            // requirement still counts as present.
            com.zaldero.app.base.util.BindingAdapter.isGone(this.mboundView2, value == null || value.getRequirement() == null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
