/*
 * Fills the deduction list item from a SupplementaryItem. setData stores the item, sets a dirty
 * bit and asks for a rebind; executeBindings later reads the title, money and creation time and
 * writes them to the three text views. Dirty bits in mDirtyFlags, guarded by synchronizing on
 * this, record what changed between the request and the binding pass. The constructor looks the
 * views up once, clears their tags and calls invalidateAll, so the first pass always runs.
 */
package com.lanlavio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.BR;
import com.weldatro.framework.utils.DateUtil;
import com.zaldero.app.base.bean.wallet.SupplementaryItem;
import com.zaldero.app.base.extend.OtherExtendKt;

public class ListitemDeductionBindingImpl extends ListitemDeductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a new data item and bit 0x2 a full invalidation; starting at -1L sets every
     * bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ListitemDeductionBindingImpl(DataBindingComponent $bindingComponent, View root) {
        this($bindingComponent, root, mapBindings($bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListitemDeductionBindingImpl(DataBindingComponent $bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout and 1 to 3 are the tagged views: 1 goes to tvType, 2 to
        // tvDate and 3 to tvMoney, matching the super constructor's order of date, money, type.
        super($bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        tvDate.setTag(null);
        tvMoney.setTag(null);
        tvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1 bit; that is harmless because 0x2
            // alone passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.data (3) is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (BR.data == variableId) {
            setData((SupplementaryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable SupplementaryItem Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading the flags and zeroing them in one locked step means a setData call that arrives
        // during this pass sets its bit again and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SupplementaryItem data = mData;
        java.lang.String dataMoneyToMoney = null;
        long dataCreateTime = 0;
        java.lang.String dataTitle = null;
        java.lang.String datetimeValueDateYyyyMmDdHhMmSs = null;

        if ((dirtyFlags & 0x3L) != 0) {

                java.math.BigDecimal dataMoney = null;

                // A null item leaves title and money null and the time at 0, and these defaults
                // are still formatted and written, so the views are overwritten rather than
                // keeping old text.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.money
                    dataMoney = data.getMoney();
                    // read data.createTime
                    dataCreateTime = data.getCreateTime();
                }


                // read data.money.toMoney()
                dataMoneyToMoney = OtherExtendKt.toMoney(dataMoney);
                // format data.createTime as "yyyy/MM/dd HH:mm:ss"
                datetimeValueDateYyyyMmDdHhMmSs = DateUtil.INSTANCE.getFormatDate(dataCreateTime, "yyyy/MM/dd HH:mm:ss");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, datetimeValueDateYyyyMmDdHhMmSs);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataMoneyToMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, dataTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
