/*
 * Concrete binding for the security deposit list item. One tree walk fills four slots, the
 * ShapeLinearLayout root plus three id-tagged views, and passes them in a reordered sequence to
 * the parent constructor. No variables or observed fields exist, so invalidation sets the single
 * dirty bit and execution clears it without touching any view.
 */
package com.zaldero.app.worker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.worker.R;

public class ListitemWorkerSecurityDepositBindingImpl extends ListitemWorkerSecurityDepositBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
        sViewsWithIds.put(R.id.btn_opeartion, 3);
    }
    // views
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeLinearLayout rootLayout;

    public ListitemWorkerSecurityDepositBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemWorkerSecurityDepositBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots differ from parameter order: btnOpeartion is slot 3, cardView 1 and tvMoney 2.
        super(bindingComponent, root, 0
            , (com.weldatro.framework.widget.button.ShapeButton) bindings[3]
            , (com.zaldero.app.base.widget.order.OrderCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates this binding with the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 (0x1) is the only flag and stands for invalidate-all.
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
        // No variables are held, so nothing is stored and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag ends the pending state; no view values are written.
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
