/*
 * Implements the money binding: mapBindings places the root LinearLayout in slot 0, a
 * ShapeLinearLayout without a mapped ID in slot 1, and four ID'd views in slots 2 to 5. The
 * constructor hands the four ID'd views to the parent, keeps the root and shape layout privately,
 * and marks the binding dirty. The flag methods then run a rebind that only clears the flag.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.R;

public class IncludeOrderDetailMoneyBindingImpl extends IncludeOrderDetailMoneyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2 because slot 1 is taken by the shape layout, which is mapped from its
        // binding tag.
        sViewsWithIds.put(R.id.tv_people_money, 2);
        sViewsWithIds.put(R.id.ll_total_money, 3);
        sViewsWithIds.put(R.id.tv_total_money, 4);
        sViewsWithIds.put(R.id.tv_hour_money, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ShapeLinearLayout shapeLayout;

    public IncludeOrderDetailMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, shape layout, and the four ID slots 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeOrderDetailMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, not the slots; for example, llTotalMoney is
        // bindings[3] and tvHourMoney is bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[2]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shapeLayout = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[1];
        // Clears the mapping tag on the shape layout as on the root; the root's tag is then set by
        // setRootTag.
        this.shapeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
