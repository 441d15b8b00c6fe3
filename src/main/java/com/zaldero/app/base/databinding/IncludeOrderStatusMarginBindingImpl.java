/*
 * Fills the deposit row from the Data in the data LiveData and wires the row click to the view.
 * Each setter sets a dirty bit and requests a rebind. setData also observes the LiveData through
 * local field 0, so a later change to its value raises the same bit through onFieldChange.
 * executeBindings takes and clears all bits under the lock and, if any bit was set, rewrites every
 * bound view at once rather than only the changed ones.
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
 * Shows the deposit amount, its state in the state colour and the description; a missing
 * description hides its line.
 */
public class IncludeOrderStatusMarginBindingImpl extends IncludeOrderStatusMarginBinding {

    /**
     * There are no included layouts and no views found only by id, so mapBindings maps only the
     * tagged views.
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
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * mapBindings walks the root and returns five tagged views in slots 0 to 4, which the private
     * constructor casts and keeps.
     */
    public IncludeOrderStatusMarginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeOrderStatusMarginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: slot 0, used to observe the data LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only serve to find the views in mapBindings, so each one is cleared once its
        // view is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Ties the root to this binding, so a later lookup on the same view returns this binding.
        setRootTag(root);
        // Schedules the first pass, so the views show the empty state before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten, not ORed: 0x4 is the full-refresh bit, and any
                // non-zero value makes executeBindings redraw everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter call or LiveData change has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (BR.view == variableId) {
            setView((com.zaldero.app.base.widget.order.OrderStatusMarginView) variable);
        }
        else if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusMarginView.Data>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The parameter name shadows android.view.View inside the body. Setting only the view still
     * redraws all the text, because any dirty bit triggers a full pass.
     */
    public void setView(@Nullable com.zaldero.app.base.widget.order.OrderStatusMarginView View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusMarginView.Data> Data) {
        // Moves the observer from the old LiveData to the new one before the field changes; with
        // null it only stops observing.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the data LiveData; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and zeroed under the lock, so a change that arrives during the
            // pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // A null LiveData and a LiveData with no value both lead to the empty state.
            com.zaldero.app.base.widget.order.OrderStatusMarginView.Data value = mData != null ? mData.getValue() : null;
            // The Data formats its own money and a fixed suffix is appended; with no value the
            // text is cleared. For example, if format returns 12.00, the row reads 12.00 followed
            // by the suffix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, value != null ? value.format(value.getMoney()) + "元" : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, value != null ? value.getText() : null);
            // The colour is only set when there is a value, so after the value becomes null the
            // state text keeps its last colour.
            if (value != null) this.mboundView3.setTextColor(value.getTextColor());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, value != null ? value.getContent() : null);
            // Only a null content passes true; an empty string does not, and the line then stays
            // visible but blank.
            com.zaldero.app.base.util.BindingAdapter.isGone(this.mboundView4, value == null || value.getContent() == null);
            final com.zaldero.app.base.widget.order.OrderStatusMarginView view = mView;
            // The view is captured in a final local, so the lambda calls the view current at bind
            // time; a null view removes the listener.
            this.mboundView1.setOnClickListener(view == null ? null : v -> view.onClick(v));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
