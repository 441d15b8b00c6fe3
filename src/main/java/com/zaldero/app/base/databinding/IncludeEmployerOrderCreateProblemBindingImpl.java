/*
 * Builds the concrete binding for include_employer_order_create_problem. It maps the root and four
 * child views by id into five slots and passes them to the parent in its parameter order. There
 * are no variables or observed fields, so binding just clears a single dirty bit.
 */
package com.zaldero.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IncludeEmployerOrderCreateProblemBindingImpl extends IncludeEmployerOrderCreateProblemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Slot 0 is the root, and slots 1 to 4 come from these ids.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.zaldero.app.base.R.id.tv_title, 1);
        viewsWithIds.put(com.zaldero.app.base.R.id.et_input, 2);
        viewsWithIds.put(com.zaldero.app.base.R.id.ll_delete, 3);
        viewsWithIds.put(com.zaldero.app.base.R.id.ll_reply, 4);
    }

    public IncludeEmployerOrderCreateProblemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private IncludeEmployerOrderCreateProblemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order; the root in slot 0 goes third, as
        // llProblemRoot.
        super(bindingComponent, root, 0
            , (com.weldatro.framework.widget.edittext.ShapeEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[0]
            , (com.zaldero.app.base.widget.TagGroupView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The root is the public llProblemRoot field, so its lookup tag is cleared through that
        // field.
        this.llProblemRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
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
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag ends the pending state after one pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
