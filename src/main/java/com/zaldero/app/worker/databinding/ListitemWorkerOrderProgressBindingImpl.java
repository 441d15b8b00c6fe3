/*
 * Concrete binding for the order progress item. The constructor maps the ConstraintLayout root and
 * five views into slots and starts with the invalidate-all bit set. setData stores the bean, sets
 * its own dirty bit and requests a rebind. executeBindings then reads the bean's title and content
 * and writes them into tvTitle and tvContent. The two dirty bits are shared under the object's
 * monitor by invalidateAll, setData, hasPendingBindings and executeBindings.
 */
package com.zaldero.app.worker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.worker.BR;
import com.zaldero.app.worker.R;

public class ListitemWorkerOrderProgressBindingImpl extends ListitemWorkerOrderProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_point, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.view_line, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListitemWorkerOrderProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemWorkerOrderProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: imgPoint is 3, tvContent 2, tvTime 4, tvTitle 1
        // and viewLine 5.
        super(bindingComponent, root, 0
            , (com.weldatro.framework.widget.imageview.ShapeImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two text views written by executeBindings have their tags cleared, as the root's is.
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the invalidate-all flag and bit 0 (0x1) belongs to data; setting
                // bit 1 alone still passes executeBindings' 0x3 mask.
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
        // Only BR.data is accepted; any other id returns false and leaves the bean unchanged.
        if (BR.data == variableId) {
            setData((com.zaldero.app.worker.bean.status.OrderProcessBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zaldero.app.worker.bean.status.OrderProcessBean Data) {
        this.mData = Data;
        synchronized(this) {
            // OR rather than assign, so a pending invalidate-all bit (0x2) is kept, giving 0x3
            // after both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners before the rebind is scheduled.
        notifyPropertyChanged(com.zaldero.app.worker.BR.data);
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
            // Copying and clearing under the lock means a setData arriving during the rebind sets
            // a fresh bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldero.app.worker.bean.status.OrderProcessBean data = mData;
        java.lang.String dataContent = null;
        java.lang.String dataTitle = null;

        // The mask 0x3 covers both bits; after setData alone, dirtyFlags is 0x1 and 0x1 & 0x3 is
        // non-zero, so the bean is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both strings stay null and are passed to setText as null.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.content
                    dataContent = data.getContent();
                }
        }
        // The same mask guards the writes, so the views change only when a read was due.
        if ((dirtyFlags & 0x3L) != 0) {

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
