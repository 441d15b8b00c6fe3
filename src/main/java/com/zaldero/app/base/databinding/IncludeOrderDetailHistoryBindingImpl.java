/*
 * Implements the history binding for a layout whose root LinearLayout wraps a ShapeLinearLayout,
 * neither of them reachable through the parent. Both are found by their binding tags rather than
 * by IDs, kept in private fields and stripped of those tags. The dirty flag runs a rebind cycle
 * that writes nothing to the views.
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

public class IncludeOrderDetailHistoryBindingImpl extends IncludeOrderDetailHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There is no ID map, so slot 1 is filled from the view's binding tag rather than its ID.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ShapeLinearLayout shapeLayout;

    public IncludeOrderDetailHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the shape layout at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeOrderDetailHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the field count reaches the parent, since the parent declares no view fields.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shapeLayout = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[1];
        // Both mapping tags are cleared so they don't linger; the root's tag is then replaced by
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
