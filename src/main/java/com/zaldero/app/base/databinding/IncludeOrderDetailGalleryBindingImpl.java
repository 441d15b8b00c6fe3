/*
 * Implements the gallery binding: mapBindings places the RelativeLayout root in slot 0 and six
 * ID'd views in slots 1 to 6. The private constructor casts them and hands them to the parent in
 * its field order. invalidateAll marks the single flag and asks for a rebind, and executeBindings
 * clears it without touching any view. hasPendingBindings reads the flag under the same lock.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public class IncludeOrderDetailGalleryBindingImpl extends IncludeOrderDetailGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order: vp_content is 1 and slideswitch is 6, so the constructor
        // reads bindings[1] for vpContent and bindings[6] for slideswitch.
        sViewsWithIds.put(R.id.vp_content, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
        sViewsWithIds.put(R.id.ll_bottom, 4);
        sViewsWithIds.put(R.id.switcher, 5);
        sViewsWithIds.put(R.id.slideswitch, 6);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public IncludeOrderDetailGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeOrderDetailGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slot numbers here jump around as
        // 2, 4, 3, 6, 5, 1. Reordering either list without the other mismatches views or fails a
        // cast.
        super(bindingComponent, root, 0
            , (com.rd.PageIndicatorView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[3]
            , (com.zaldero.app.base.widget.SlideSwitch) bindings[6]
            , (android.widget.ViewSwitcher) bindings[5]
            , (com.zaldero.app.base.widget.NoScrollViewPager) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1, so hasPendingBindings reports true until the first
        // executeBindings.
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
