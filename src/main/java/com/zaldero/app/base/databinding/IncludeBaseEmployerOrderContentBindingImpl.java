/*
 * Shows one employer order card. It reads an EmployerOrderCardView.Data out of a MutableLiveData
 * and writes its fields into the root LinearLayout's views and into the included order head.
 * setData and a LiveData change both set the data bit and lead to a rebind, while invalidateAll
 * forces a full one. executeBindings takes the flags under the lock, reads every field once,
 * writes every view whenever any bit is set, and then runs the head binding's own pending work.
 * The head binding follows this one's invalidation, pending state and lifecycle owner.
 */
package com.zaldero.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

/**
 * Binds a LiveData of EmployerOrderCardView.Data to eight views and the included order head. Flag
 * 0x1 marks a data change and 0x2 forces a full rebind.
 */
public class IncludeBaseEmployerOrderContentBindingImpl extends IncludeBaseEmployerOrderContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Ten slots match the array mapBindings fills; the head include sits inside the view at
        // index 0 and its binding lands in slot 9.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(0, new String[]{"include_base_order_head"}, new int[]{9}, new int[]{R.layout.include_base_order_head});
        // No views are captured by id alone, so the ten slots are only the tagged views and the
        // include.
        viewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.zaldero.app.base.databinding.IncludeBaseOrderHeadBinding headBinding;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView statusView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView addressView;
    @NonNull
    private final android.widget.TextView moneyView;
    @NonNull
    private final android.widget.LinearLayout requirementRow;
    @NonNull
    private final android.widget.TextView requirementView;

    public IncludeBaseEmployerOrderContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a ten-entry array: indices 0 to 8 are views and
        // index 9 is the head's binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private IncludeBaseEmployerOrderContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: the LiveData registered under local id 0 in setData.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each view's marker tag after mapping leaves the tag free for other use.
        this.rootLayout.setTag(null);
        this.headBinding = (com.zaldero.app.base.databinding.IncludeBaseOrderHeadBinding) bindings[9];
        // Ties the head binding to this one so that it is rebound and given a lifecycle owner
        // along with it.
        setContainedBinding(this.headBinding);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[3];
        this.statusView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[4];
        this.timeView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[5];
        this.addressView.setTag(null);
        this.moneyView = (android.widget.TextView) bindings[6];
        this.moneyView.setTag(null);
        this.requirementRow = (android.widget.LinearLayout) bindings[7];
        this.requirementRow.setTag(null);
        this.requirementView = (android.widget.TextView) bindings[8];
        this.requirementView.setTag(null);
        setRootTag(root);
        // Forces a first bind before any setData, so with mData null the title and other text
        // views get null text, the icon gets 0, and the head, status and requirement row are all
        // gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, because the full-rebind bit already covers a pending
                // data change.
                mDirtyFlags = 0x2L;
        }
        // The head keeps its own dirty flags, so it has to be invalidated separately.
        headBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending head counts as pending here, so executePendingBindings also flushes the head.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data> Data) {
        // Stops observing any earlier LiveData and observes this one as field 0; passing null only
        // drops the observer. LiveData changes reach onFieldChange only while a lifecycle owner is
        // set.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Schedules executeBindings for the next frame rather than binding at once.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the head can observe its own LiveData too.
        headBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is ever registered; any other id returns false and so triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data> Data, int fieldId) {
        // A LiveData value change arrives as BR._all; returning true makes the base class schedule
        // a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setData from another thread
            // marks the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        com.zaldero.app.base.widget.order.EmployerOrderCardView.Data dataValue = null;
        androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data> data = mData;

        int dataIcon = 0;
        boolean dataShowHead = false;
        java.lang.String dataHead = null;
        java.lang.String dataRequirement = null;
        boolean dataHideHead = false;
        boolean dataRequirementIsNull = false;
        boolean dataIsShowStatus = false;
        boolean dataHideStatus = false;
        java.lang.String dataSex = null;
        java.lang.String dataStatus = null;
        java.lang.String dataTime = null;
        java.lang.String dataMoney = null;
        java.lang.String dataName = null;
        java.lang.String dataAddress = null;

        // 0x3 tests either bit. After setData, 0x1 & 0x3 is nonzero; after invalidateAll, 0x2 &
        // 0x3 is also nonzero. Both lead to the same full read.
        if ((dirtyFlags & 0x3L) != 0) {
            if(data != null) {
                // read data.value
                dataValue = data.getValue();
            }


            // With a null value every field keeps its default, so the booleans computed below hide
            // the head, hide the status and hide the requirement row.
            if (dataValue != null) {
                // read data.value.title
                dataTitle = dataValue.getTitle();
                // read data.value.head
                dataHead = dataValue.getHead();
                // read data.value.sex
                dataSex = dataValue.getSex();
                // read data.value.status
                dataStatus = dataValue.getStatus();
                // read data.value.showHead
                dataShowHead = dataValue.isShowHead();
                // read data.value.time
                dataTime = dataValue.getTime();
                // read data.value.money
                dataMoney = dataValue.getMoney();
                // read data.value.requirement
                dataRequirement = dataValue.getRequirement();
                // read data.value.name
                dataName = dataValue.getName();
                // read data.value.address
                dataAddress = dataValue.getAddress();
                // read data.value.icon
                dataIcon = dataValue.getIcon();
                // read data.value.isShowStatus()
                dataIsShowStatus = dataValue.isShowStatus();
            }


            // read !data.value.showHead
            dataHideHead = !dataShowHead;
            // read (data.value.requirement) == (null)
            dataRequirementIsNull = (dataRequirement) == (null);
            // read !data.value.isShowStatus()
            dataHideStatus = !dataIsShowStatus;
        }
        // Every view is written on each pass, because both bits fall under the same mask.
        if ((dirtyFlags & 0x3L) != 0) {

            this.headBinding.setHead(dataHead);
            // The head is removed from the layout when showHead is false.
            com.zaldero.app.base.util.BindingAdapter.isGone(this.headBinding.getRoot(), dataHideHead);
            this.headBinding.setName(dataName);
            this.headBinding.setSex(dataSex);
            com.zaldero.app.base.util.BindingAdapter.src(this.iconView, dataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, dataStatus);
            // The status text is set even when it is hidden, so it is already current when
            // isShowStatus turns true.
            com.zaldero.app.base.util.BindingAdapter.isGone(this.statusView, dataHideStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, dataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, dataAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moneyView, dataMoney);
            // Only null hides the requirement row; an empty string still shows an empty row.
            com.zaldero.app.base.util.BindingAdapter.isGone(this.requirementRow, dataRequirementIsNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requirementView, dataRequirement);
        }
        // Runs after the head setters above, so the new head, name and sex take effect in this
        // same pass.
        executeBindingsOn(headBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
