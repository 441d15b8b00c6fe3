/*
 * Concrete binding for the order list item layout. One walk over the tree fills six slots: the
 * ShapeConstraintLayout root and five id-tagged views, which are reordered into the parent
 * constructor's parameters. No variables or observed fields exist, so the single dirty bit is set
 * on invalidation and cleared on execution without touching any view.
 */
package com.zaldero.app.worker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.worker.R;

public class ListitemWorkerOrderListBindingImpl extends ListitemWorkerOrderListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.tv_left, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }
    // views
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeConstraintLayout rootLayout;

    public ListitemWorkerOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds every id-tagged view in one pass instead of calling findViewById once per view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemWorkerOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not match the constructor's parameter order: tvContent comes from slot 5,
        // tvLeft from 4, tvRight from 3 and viewLine from 2.
        super(bindingComponent, root, 0
            , (com.zaldero.app.base.widget.order.OrderCardView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[4]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (com.weldatro.framework.widget.layout.ShapeConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag, bit 0 (0x1), stands for invalidate-all, since no variable has a
                // bit of its own.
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
        // No variables are held, so the id is ignored and true is returned for any id.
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
            // Only the flag is reset; the views keep whatever the layout or caller set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
