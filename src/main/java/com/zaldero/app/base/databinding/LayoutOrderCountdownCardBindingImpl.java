/*
 * Pushes the countdown card's label, unit, value text and value colour into their views, and
 * redraws only the parts that changed. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock, notifies property listeners and requests a rebind.
 * executeBindings takes and clears that mask in one locked step. It then tests the mask against
 * pairs that combine a value's bit with 0x20, the full-refresh bit set by invalidateAll. The mask
 * starts with every bit set, so the first pass writes every view.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

public class LayoutOrderCountdownCardBindingImpl extends LayoutOrderCountdownCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only line1 is mapped by id, to slot 4. Slots 0 to 3 are located through the layout's
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 4);
    }
    // views
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeConstraintLayout rootLayout;

    public LayoutOrderCountdownCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The binding has five slots: the root layout, three text views and line1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutOrderCountdownCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.zaldero.app.base.widget.DinproBoldTextView) bindings[2]
            );
        this.rootLayout = (com.weldatro.framework.widget.layout.ShapeConstraintLayout) bindings[0];
        // Each view located by tag has that tag cleared once it has been captured.
        this.rootLayout.setTag(null);
        this.tvOrderCountDownTimeLabel1.setTag(null);
        this.tvOrderCountDownTimeLabel2.setTag(null);
        this.tvOrderCountDownTimeValue1.setTag(null);
        // Stores this binding on the root view, so a later bind on that root can find it.
        setRootTag(root);
        // Queues a full first pass through the 0x20 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the mask rather than ORing into it. 0x20 alone
                // satisfies all four masks in executeBindings, so every view update runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask starts with all bits set, so this returns true until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than these five returns false, so the caller knows the variable is not
        // handled here.
        if (BR.orderBean == variableId) {
            setOrderBean((com.zaldero.app.base.bean.res.EmployerOrderListVO) variable);
        }
        else if (BR.valueColor == variableId) {
            setValueColor((java.lang.Integer) variable);
        }
        else if (BR.valueUnit == variableId) {
            setValueUnit((java.lang.String) variable);
        }
        else if (BR.valueLabel == variableId) {
            setValueLabel((java.lang.String) variable);
        }
        else if (BR.valueValue == variableId) {
            setValueValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderBean(@Nullable com.zaldero.app.base.bean.res.EmployerOrderListVO OrderBean) {
        // Only stores the bean. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads mOrderBean, so a change here does not alter any view.
        this.mOrderBean = OrderBean;
    }
    @Override
    public void setValueColor(@Nullable java.lang.Integer ValueColor) {
        this.mValueColor = ValueColor;
        synchronized(this) {
            // Bit 0x2 controls both the unboxing step and the setTextColor step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.valueColor);
        super.requestRebind();
    }
    @Override
    public void setValueUnit(@Nullable java.lang.String ValueUnit) {
        this.mValueUnit = ValueUnit;
        synchronized(this) {
            // Bit 0x4 selects the tvOrderCountDownTimeLabel2 update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.valueUnit);
        super.requestRebind();
    }
    @Override
    public void setValueLabel(@Nullable java.lang.String ValueLabel) {
        this.mValueLabel = ValueLabel;
        synchronized(this) {
            // Bit 0x8 selects the tvOrderCountDownTimeLabel1 update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.valueLabel);
        super.requestRebind();
    }
    @Override
    public void setValueValue(@Nullable java.lang.String ValueValue) {
        this.mValueValue = ValueValue;
        synchronized(this) {
            // Bit 0x10 selects the text update of tvOrderCountDownTimeValue1.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.valueValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local field is observed; _localFieldCount was 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the mask under the lock. A setter that runs concurrently then lands
            // in the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer valueColor = mValueColor;
        java.lang.String valueUnit = mValueUnit;
        java.lang.String valueLabel = mValueLabel;
        java.lang.String valueValue = mValueValue;

        // Stays 0 when the colour bits are clear. It is only applied under that same mask.
        int androidxDatabindingViewDataBindingSafeUnboxValueColor = 0;
        if ((dirtyFlags & 0x22L) != 0) {
            // safeUnbox turns a null Integer into 0, so a null colour sets colour value 0 instead
            // of throwing.
            androidxDatabindingViewDataBindingSafeUnboxValueColor = androidx.databinding.ViewDataBinding.safeUnbox(valueColor);
        }

        // Example: after setValueLabel alone, dirtyFlags is 0x8. 0x8 & 0x28 is nonzero, so the
        // label is written. 0x8 & 0x24, 0x8 & 0x30 and 0x8 & 0x22 are all zero, so the other views
        // stay as they are.
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCountDownTimeLabel1, valueLabel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCountDownTimeLabel2, valueUnit);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCountDownTimeValue1, valueValue);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Runs after the value text is set, and under the same mask as the unboxing.
            this.tvOrderCountDownTimeValue1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxValueColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): valueColor
        flag 2 (0x4L): valueUnit
        flag 3 (0x8L): valueLabel
        flag 4 (0x10L): valueValue
        flag 5 (0x20L): null
    flag mapping end*/
}
