/*
 * Concrete binding for the order brief widget: a LinearLayout root plus nine id-bound views that
 * are handed to the superclass. setHasBack sets dirty bit 0x1. setOrderBean sets 0x2 and registers
 * the bean at local field 0, so the bean's own property changes also set 0x2 through
 * onFieldChange. invalidateAll sets 0x4. executeBindings reads the current bean once and fills the
 * status, pay, address, start date and start weekday text views from it.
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
 * Shows the order's state, pay, address and start day from the observable order bean; a
 * property change of the bean rebinds.
 */
public class WidgetSimpleOrderBriefBindingImpl extends WidgetSimpleOrderBriefBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_order_logo, 1);
        sViewsWithIds.put(R.id.line_v1, 2);
        sViewsWithIds.put(R.id.tv_money_label, 3);
        sViewsWithIds.put(R.id.tv_money_value, 4);
        sViewsWithIds.put(R.id.tv_order_status_zh, 5);
        sViewsWithIds.put(R.id.tv_order_work_address, 6);
        sViewsWithIds.put(R.id.tv_start_date, 7);
        sViewsWithIds.put(R.id.tv_start_week, 8);
        sViewsWithIds.put(R.id.view_line1, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetSimpleOrderBriefBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WidgetSimpleOrderBriefBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 for the observable bean; the views in slots 1 to 9 become the
        // superclass's fields in this order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.zaldero.app.base.widget.DinproBoldTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root carried a binding tag; the other views are found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both variable bits, so it marks a full rebind without claiming
                // either variable changed.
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
        // Two ids are recognized; a value of the wrong type fails at the cast with
        // ClassCastException.
        if (BR.hasBack == variableId) {
            setHasBack((java.lang.Boolean) variable);
        }
        else if (BR.orderBean == variableId) {
            setOrderBean((com.zaldero.app.base.bean.binding.BindingBeanOrderBrief) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasBack(@Nullable java.lang.Boolean HasBack) {
        this.mHasBack = HasBack;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasBack);
        super.requestRebind();
    }

    public void setOrderBean(@Nullable com.zaldero.app.base.bean.binding.BindingBeanOrderBrief OrderBean) {
        // Swaps which bean is observed; from here on, a property change on the bean calls
        // onFieldChange with local id 0.
        updateRegistration(0, OrderBean);
        this.mOrderBean = OrderBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.orderBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    // Any property of the bean marks the whole bean dirty, whichever property
                    // changed.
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
            // The field is read once so that every view below is filled from the same bean.
            com.zaldero.app.base.bean.binding.BindingBeanOrderBrief bean = mOrderBean;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStatusZh, bean != null ? bean.getOrderStatusZh() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoneyValue, bean != null ? bean.getTotalSalary() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderWorkAddress, bean != null ? bean.getWorkAddress() : null);
            // Date and weekday are asked for only when getWorkStartTime() is non-null; otherwise
            // both views get null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, bean != null && bean.getWorkStartTime() != null ? bean.getWorkStartTimeMD() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartWeek, bean != null && bean.getWorkStartTime() != null ? bean.getWorkStartTimeWeekTime() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasBack
        flag 1 (0x2L): orderBean
        flag 2 (0x4L): null
    flag mapping end*/
}
