/*
 * Binds the include_my_salary card to a LiveData of MySalaryBean: the salary, myNeed and welfare
 * strings become TextView texts, and the myNeed and welfare rows, label and value together, are
 * hidden when their string equals "". setData registers the LiveData as local field 0 and sets bit
 * 0x1; value changes return through onFieldChange with the same bit, and invalidateAll sets 0x2.
 * executeBindings takes the flags under lock, reads the current bean once and applies text and
 * visibility to five TextViews. tv_title and tv_my_salary are found by id and never updated here.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

public class IncludeMySalaryBindingImpl extends IncludeMySalaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title and my_salary views are placed by id, in slots 6 and 7; slots 0 to 5 are
        // the data-bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_my_salary, 7);
    }
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeConstraintLayout mboundView0;

    public IncludeMySalaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, five data-bound TextViews and two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeMySalaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for data. Slot to field: 2 tvMsgMyNeed, 4 tvMsgWelfare, 3 tvMyNeed, 7
        // tvMySalary, 1 tvSalary, 6 tvTitle, 5 tvWelfare.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.weldatro.framework.widget.layout.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the five data-bound TextViews and the root have their tags cleared; tvTitle and
        // tvMySalary were placed by id.
        this.tvMsgMyNeed.setTag(null);
        this.tvMsgWelfare.setTag(null);
        this.tvMyNeed.setTag(null);
        this.tvSalary.setTag(null);
        this.tvWelfare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit; it still passes the 0x3 mask, so every view is
                // recomputed.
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
        // Only BR.data is accepted; other ids return false and store nothing.
        if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.MySalaryView.MySalaryBean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.MySalaryView.MySalaryBean> Data) {
        // Moves the observation in local field slot 0 to the new LiveData before storing it, so
        // later emissions reach onFieldChange.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field.
            case 0 :
                return onChangeData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.MySalaryView.MySalaryBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.MySalaryView.MySalaryBean> Data, int fieldId) {
        // Only the whole-object change id sets the data bit; other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock so a change flagged mid-pass sets a fresh bit and gets
        // its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.MySalaryView.MySalaryBean> data = mData;
        int dataMyNeedTextViewVISIBLEViewGONE = 0;
        java.lang.String dataWelfare = null;
        boolean dataWelfareGetValue = false;
        java.lang.String dataMyNeed = null;
        com.zaldero.app.base.widget.order.MySalaryView.MySalaryBean dataGetValue = null;
        boolean dataMyNeedGetValue = false;
        java.lang.String dataSalary = null;
        int dataWelfareTextViewVISIBLEViewGONE = 0;

        // Either the data bit or the invalidate bit recomputes all five views from the same bean.
        if ((dirtyFlags & 0x3L) != 0) {


                if (data != null) {
                    // read data.getValue()
                    dataGetValue = data.getValue();
                }


                // A null LiveData or null value leaves all three strings null.
                if (dataGetValue != null) {
                    // read data.getValue().welfare
                    dataWelfare = dataGetValue.getWelfare();
                    // read data.getValue().myNeed
                    dataMyNeed = dataGetValue.getMyNeed();
                    // read data.getValue().mySalary
                    dataSalary = dataGetValue.getMySalary();
                }


                // A null welfare is not equal to "", so the flag stays false and the row stays
                // VISIBLE with no text; only an exact "" hides it.
                if (dataWelfare != null) {
                    // read data.getValue().welfare.equals("")
                    dataWelfareGetValue = dataWelfare.equals("");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataWelfareGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // Same rule for myNeed: "" gives GONE on tvMsgMyNeed and tvMyNeed, while "3" or
                // null gives VISIBLE.
                if (dataMyNeed != null) {
                    // read data.getValue().myNeed.equals("")
                    dataMyNeedGetValue = dataMyNeed.equals("");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataMyNeedGetValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read data.getValue().myNeed.equals("") ? View.GONE : View.VISIBLE
            dataMyNeedTextViewVISIBLEViewGONE = ((dataMyNeedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.getValue().welfare.equals("") ? View.GONE : View.VISIBLE
            dataWelfareTextViewVISIBLEViewGONE = ((dataWelfareGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // tvSalary gets no visibility rule: it always shows its text, null included.
        if ((dirtyFlags & 0x3L) != 0) {

            // Label and value of each row share one computed visibility, so they always show or
            // hide together.
            this.tvMsgMyNeed.setVisibility(dataMyNeedTextViewVISIBLEViewGONE);
            this.tvMsgWelfare.setVisibility(dataWelfareTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyNeed, dataMyNeed);
            this.tvMyNeed.setVisibility(dataMyNeedTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSalary, dataSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWelfare, dataWelfare);
            this.tvWelfare.setVisibility(dataWelfareTextViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
