/*
 * Concrete binding for the security deposit progress layout: its constructor locates the root and
 * the four id-bearing views in one pass over the tree and hands them to the parent class. The
 * layout declares no variables or observed fields, so the dirty flag is the only state. The
 * constructor sets one pending bit, requestRebind schedules executeBindings, and executeBindings
 * just clears the bit. Reads and writes of the flag happen under the instance lock.
 */
package com.zaldero.app.employer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.employer.R;

public class ActivityEmployerSecurityDepositProgressBindingImpl extends ActivityEmployerSecurityDepositProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
        sViewsWithIds.put(R.id.tv_doubt, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEmployerSecurityDepositProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the array for the root plus the four mapped views; for example
        // R.id.card_view lands in slot 2, which the private constructor casts to OrderCardView and
        // passes on as cardView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEmployerSecurityDepositProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange below can
        // simply return false.
        super(bindingComponent, root, 0
            , (com.zaldero.app.base.widget.ActionBar) bindings[1]
            , (com.zaldero.app.base.widget.order.OrderCardView) bindings[2]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the mapping pass used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field default with the single bit 1 and schedules the first bind.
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
            // No view carries an expression to update, so binding only resets the flag, after
            // which hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
