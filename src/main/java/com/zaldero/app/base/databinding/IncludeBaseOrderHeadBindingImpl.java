/*
 * Concrete binding for the order head. The constructor takes the four views of the layout from the
 * bindings array by index and then invalidates, so the first pass writes every view. Each setter
 * stores its value, marks its bit, notifies property callbacks and requests a rebind.
 * executeBindings takes and clears the flags in one locked step, then writes image, name and sex.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

/**
 * Shows head as a round avatar, name and sex as text. Any variable change rebinds all three.
 */
public class IncludeBaseOrderHeadBindingImpl extends IncludeBaseOrderHeadBinding {

    /**
     * Both are null: the layout includes nothing and has no views with ids, so every view is
     * reached by its index in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public IncludeBaseOrderHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the length of the bindings array: root at 0, image at 1, name text at 2 and sex
        // text at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeBaseOrderHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with only the 0x8 bit set, so the first executeBindings writes all three views
        // with whatever values are current, null if no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending bits; 0x8 is tied to no variable but is
                // nonzero, so executeBindings still runs its block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the lone 0x8 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids other than head, name and sex return false and change nothing; a value that is not a
     * String fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.head == variableId) {
            setHead((java.lang.String) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else if (BR.sex == variableId) {
            setSex((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHead(@Nullable java.lang.String Head) {
        // There is no equality check: setting the same value again still marks it dirty and
        // rebinds.
        this.mHead = Head;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets callbacks added with addOnPropertyChangedCallback hear of the change under BR.head.
        notifyPropertyChanged(BR.head);
        super.requestRebind();
    }

    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    public void setSex(@Nullable java.lang.String Sex) {
        this.mSex = Sex;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.sex);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can report a change here, so the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter that runs during the
            // bind leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bits are not told apart: after only setName the flags are 0x2, which is nonzero, so
        // the image and sex views are rewritten too.
        if (dirtyFlags != 0) {
            com.zaldero.app.base.util.BindingAdapter.imageUrl(this.mboundView1, mHead, true);
            // TextViewBindingAdapter.setText returns without touching the view when the text is
            // unchanged, so rewriting the same name does not reset the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mSex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): head
        flag 1 (0x2L): name
        flag 2 (0x4L): sex
        flag 3 (0x8L): null
    flag mapping end*/
}
