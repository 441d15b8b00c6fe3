/*
 * Holds the views of the order-detail card layout and runs the data-binding rebind cycle for a
 * layout with no variables. The public constructor lets mapBindings fill thirteen slots from the
 * root. The private one casts each slot to its view type for the parent, tags the root and marks
 * the binding dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * this object's lock: the first sets it, the last clears it, and the middle one tests it.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public class IncludeOrderDetailCardBindingImpl extends IncludeOrderDetailCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the ID slots run 1 to 12; R.id.tv_title, for example,
        // lands in bindings[1] and reaches the parent as the last argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
        sViewsWithIds.put(R.id.tv_sex, 3);
        sViewsWithIds.put(R.id.tv_age, 4);
        sViewsWithIds.put(R.id.tv_people_count, 5);
        sViewsWithIds.put(R.id.flowlayout, 6);
        sViewsWithIds.put(R.id.tv_start, 7);
        sViewsWithIds.put(R.id.tv_start_desc, 8);
        sViewsWithIds.put(R.id.tv_day_count, 9);
        sViewsWithIds.put(R.id.tv_end, 10);
        sViewsWithIds.put(R.id.tv_end_desc, 11);
        sViewsWithIds.put(R.id.tv_hour_count, 12);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public IncludeOrderDetailCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 must stay one above the highest slot number in sViewsWithIds, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IncludeOrderDetailCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast that no longer matches the view at its slot throws ClassCastException here. The 0
        // is the local field count, so no fields are observed and onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (com.nex3z.flowlayout.FlowLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.zaldero.app.base.widget.DinproMediumTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on root
        // for later lookups.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // By now the field initializer has set every flag bit; this narrows them to 0x1 and
        // requests a rebind.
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
