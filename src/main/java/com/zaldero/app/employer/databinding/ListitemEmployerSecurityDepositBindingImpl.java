/*
 * Concrete binding for the security-deposit row. It locates three id-tagged views under a
 * ShapeLinearLayout root and passes them to the abstract base. No variables are declared and
 * nothing is observed, so a binding pass only clears the pending flag. Calling code updates the
 * button, card and money text directly.
 */
package com.zaldero.app.employer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.employer.R;

public class ListitemEmployerSecurityDepositBindingImpl extends ListitemEmployerSecurityDepositBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the card, the money text and the button. The constructor's casts read
        // them back in base-constructor order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
        sViewsWithIds.put(R.id.btn_opeartion, 3);
    }
    // views
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeLinearLayout rootLayout;

    public ListitemEmployerSecurityDepositBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at slot 0 plus three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemEmployerSecurityDepositBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange is never reached with a real field.
        super(bindingComponent, root, 0
            , (com.weldatro.framework.widget.button.ShapeButton) bindings[3]
            , (com.zaldero.app.base.widget.order.OrderCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag keeps hasPendingBindings true until the first executeBindings
                // runs.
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
        // Returns true for any id and stores nothing, since this layout has no variables.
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
            // No expressions to evaluate. Clearing the flags marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
