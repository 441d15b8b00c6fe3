/*
 * Maps the countdown card layout and hands its twenty-two views found by id to the superclass,
 * which keeps them as fields; the root is the only view held here. Unlike the other bindings in
 * these files, data is a plain bean, not LiveData, so nothing is observed and onFieldChange always
 * returns false. setData stores the bean and requests a rebind, but executeBindings only takes and
 * clears the dirty bits and writes no view.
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
 * The view fills these views itself (OrderStatusTimeDownView.steValue); the bean is only kept.
 */
public class IncludeOrderStatusTimeDownBindingImpl extends IncludeOrderStatusTimeDownBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array that mapBindings fills; the numbers match
        // the indices cast in the private constructor. For example, R.id.btn goes to slot 4 and is
        // cast to ShapeButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier1, 1);
        sViewsWithIds.put(R.id.barrier2, 2);
        sViewsWithIds.put(R.id.barrier3, 3);
        sViewsWithIds.put(R.id.btn, 4);
        sViewsWithIds.put(R.id.lay_bg, 5);
        sViewsWithIds.put(R.id.progress_circle, 6);
        sViewsWithIds.put(R.id.tv_left_bottom, 7);
        sViewsWithIds.put(R.id.tv_left_bottom_unit, 8);
        sViewsWithIds.put(R.id.tv_left_top, 9);
        sViewsWithIds.put(R.id.tv_left_top_unit, 10);
        sViewsWithIds.put(R.id.tv_mag_left_bottom, 11);
        sViewsWithIds.put(R.id.tv_mag_right_bottom, 12);
        sViewsWithIds.put(R.id.tv_mag_right_top, 13);
        sViewsWithIds.put(R.id.tv_mag_top_left, 14);
        sViewsWithIds.put(R.id.tv_right_bottom, 15);
        sViewsWithIds.put(R.id.tv_right_bottom_unit, 16);
        sViewsWithIds.put(R.id.tv_right_top, 17);
        sViewsWithIds.put(R.id.tv_right_top_unit, 18);
        sViewsWithIds.put(R.id.v_left_bottom, 19);
        sViewsWithIds.put(R.id.v_left_top, 20);
        sViewsWithIds.put(R.id.v_right_bottom, 21);
        sViewsWithIds.put(R.id.v_right_top, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 23 slots: slot 0 holds the tagged root and slots 1 to 22 hold the views found by id.
     */
    public IncludeOrderStatusTimeDownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private IncludeOrderStatusTimeDownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (com.weldatro.framework.widget.button.ShapeButton) bindings[4]
            , (com.weldatro.framework.widget.layout.ShapeConstraintLayout) bindings[5]
            , (com.zaldero.app.base.widget.OrderTimeDownView) bindings[6]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.weldatro.framework.widget.imageview.ShapeImageView) bindings[19]
            , (com.weldatro.framework.widget.imageview.ShapeImageView) bindings[20]
            , (com.weldatro.framework.widget.imageview.ShapeImageView) bindings[21]
            , (com.weldatro.framework.widget.imageview.ShapeImageView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the refresh bit and requests a pass, which here only clears the bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit.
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
        // Any other id returns false; the bean is cast without a type check, so a wrong type fails
        // here.
        if (BR.data == variableId) {
            setData((com.zaldero.app.base.widget.order.OrderStatusTimeDownView.TimeDownBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.zaldero.app.base.widget.order.OrderStatusTimeDownView.TimeDownBean Data) {
        // There is no LiveData registration: a change inside the bean raises no flag, and only a
        // new setData call marks the binding dirty.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so no change can be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits keeps hasPendingBindings false after each pass, even though no view is
        // written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
