/*
 * Binds the chosen workers panel to its owning view and a LiveData list. setData registers the
 * LiveData as local field 0, so a new list posted to it reaches onFieldChange, sets flag 0x2 and
 * asks for a rebind. setView sets 0x1 directly, and invalidateAll sets 0x4. Any non-zero flag
 * makes executeBindings rewrite the title count from the current list and rebuild the title row's
 * click listener from the current view. The list, arrow, container and divider come from
 * mapBindings and are left for callers to drive.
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
 * Shows how many workers were chosen in the title row; a tap on the row goes to
 * view.onTitleClick, which folds or unfolds the list.
 */
public class IncludeOrderStatusChooseWorkerBindingImpl extends IncludeOrderStatusChooseWorkerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 hold the views with ids; slots 1 and 2 are the title row and its text,
        // found by tag.
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.ll_container, 4);
        sViewsWithIds.put(R.id.rv_content, 5);
        sViewsWithIds.put(R.id.view_line, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public IncludeOrderStatusChooseWorkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root, title row, title text and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeOrderStatusChooseWorkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the data LiveData in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full rebind bit; 0x1 is view and 0x2 is data.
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
        // A BR id not listed here returns false.
        if (BR.view == variableId) {
            setView((com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView) variable);
        }
        else if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView View) {
        // Stored without observation; the rebind below reattaches the listener to the new view.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    public void setData(@Nullable androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data>> Data) {
        // Replaces the observed LiveData; it is only observed while the binding has a
        // LifecycleOwner.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 covers both a new holder and, through onFieldChange, a new value in it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the data LiveData, so a new list marks the same bit as setData.
            case 0 :
                synchronized(this) {
                    // Returning true below asks for a rebind so the count follows the list.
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
            // Read once for this pass; a null holder and a null value are handled the same way.
            java.util.List<com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data> value = mData != null ? mData.getValue() : null;
            // The count goes between the fixed label and the closing bracket: a list of 3 gives
            // the label, 3, then the bracket; with no list the count is 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, "已选择接单员（" + (value != null ? value.size() : 0) + "）");
            // Copied to a final local so the lambda keeps the view that was current at bind time.
            final com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView view = mView;
            // With a null view the listener is removed; otherwise a tap on the title row calls
            // view.onTitleClick with the row.
            this.mboundView1.setOnClickListener(view == null ? null : v -> view.onTitleClick(v));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
