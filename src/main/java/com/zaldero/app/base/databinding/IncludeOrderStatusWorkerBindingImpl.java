/*
 * Writes the worker count and the total into two text views, reading both from observed LiveData
 * fields. setTotalMoney registers slot 0 and setData registers slot 1, each with its own dirty
 * bit, and onFieldChange raises the same bits when a posted value changes. executeBindings clears
 * all bits under the lock and, if any bit was set, rewrites both texts, so a change to either
 * field refreshes both.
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
 * Shows how many workers there are and their total pay; the list itself is rv_content.
 */
public class IncludeOrderStatusWorkerBindingImpl extends IncludeOrderStatusWorkerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // rv_content is found only by id and lands in slot 3, after the three tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_content, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Four slots: 0 to 2 hold the tagged views and 3 holds the RecyclerView.
     */
    public IncludeOrderStatusWorkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeOrderStatusWorkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each observed LiveData.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
                // 0x4 is the full-refresh bit, above the two field bits.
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
        // Matches totalMoney and data; any other id returns false.
        if (BR.totalMoney == variableId) {
            setTotalMoney((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusWorkerView.Data>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTotalMoney(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> TotalMoney) {
        // Uses slot 0, so a change to the total raises 0x1 through onFieldChange; passing null
        // only stops observing the old LiveData.
        updateLiveDataRegistration(0, TotalMoney);
        this.mTotalMoney = TotalMoney;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.totalMoney);
        super.requestRebind();
    }

    public void setData(@Nullable androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusWorkerView.Data>> Data) {
        // Uses slot 1; replacing the list LiveData moves the observer to the new one.
        updateLiveDataRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the registrations in the setters: 0 for the total and 1 for the
        // list.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // A null LiveData and an unset list both give null here.
            java.util.List<com.zaldero.app.base.widget.order.OrderStatusWorkerView.Data> value = mData != null ? mData.getValue() : null;
            // The count falls back to 0 when the list is missing. For example, a list of 3 puts 3
            // between the fixed parts of the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, "接单员（" + (value != null ? value.size() : 0) + "人）");
            // The prefix is fixed and the total is shown as stored, with 0 when the LiveData or
            // its value is null. An empty string is shown as is, leaving only the prefix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, "合计：¥" + (mTotalMoney != null && mTotalMoney.getValue() != null ? mTotalMoney.getValue() : "0"));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): totalMoney
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
