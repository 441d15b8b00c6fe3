/*
 * Concrete binding for an order-progress row. It writes an OrderProcessBean's title and content
 * into two text views. setData stores the bean, sets bit 0x1 and requests a rebind.
 * executeBindings then reads both strings in one step and sets both views. The bean itself is not
 * observed, so edits made to it after setData appear only when setData is called again or the
 * binding is invalidated.
 */
package com.zaldero.app.employer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.employer.BR;
import com.zaldero.app.employer.R;

public class ListitemEmployerOrderProgressBindingImpl extends ListitemEmployerOrderProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 3 to 5. Slots 1 and 2 hold the two text views located by
        // binding tag, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_point, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.view_line, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListitemEmployerOrderProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, two tagged text views and three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemEmployerOrderProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes tvContent and slot 1 becomes tvTitle. The argument order must follow the
        // base constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.weldatro.framework.widget.imageview.ShapeImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the tagged views and the root carry binding tags, so only these are cleared.
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag, covered by the 0x3 mask in executeBindings.
                // The first pass therefore runs even with data still null.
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
        // Only BR.data is accepted, and any other id returns false. The value must be an
        // OrderProcessBean or the cast fails.
        if (BR.data == variableId) {
            setData((com.zaldero.app.employer.bean.status.OrderProcessBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zaldero.app.employer.bean.status.OrderProcessBean Data) {
        // The field is written before the flag is set, so the pass triggered by this flag sees the
        // new bean.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldero.app.employer.bean.status.OrderProcessBean Data = mData;
        java.lang.String dataContent = null;
        java.lang.String dataTitle = null;

        // 0x3 covers a new bean (0x1) and full invalidation (0x2). Either one re-reads both
        // strings together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both strings stay null, so both text views are cleared rather
                // than left showing an earlier row.
                if (Data != null) {
                    // read Data.content
                    dataContent = Data.getContent();
                    // read Data.title
                    dataTitle = Data.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are set in the same pass. A recycled row therefore never shows one field
            // from the old bean and one from the new.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
