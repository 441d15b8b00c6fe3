/*
 * Binds an order card layout to a MutableLiveData holding an OrderCardView.OrderCardBean and keeps
 * its views in step with that bean. setData, or setVariable with BR.data, registers the LiveData
 * as local field 0, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * Later LiveData updates come back through onFieldChange and onChangeData, which set bit 0x1
 * again. executeBindings takes and clears the flags under the object lock, reads the bean once,
 * works out texts and visibilities, and then pushes them to the views, mostly through the
 * OrderCardAdapter static methods.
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
 * Holds 25 view slots, indices 0 to 24, that mapBindings fills from the inflated layout; the
 * constructor hands them to the superclass in the order of its parameters.
 */
public class IncludeOrderCardViewBindingImpl extends IncludeOrderCardViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no included layouts that need their own bindings.
        sIncludes = null;
        // Slots 20 to 24 belong to views that have no binding expression, so they are found by
        // their id; slots 0 to 19 come from the views tagged in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 20);
        sViewsWithIds.put(R.id.iv_arrow_right, 21);
        sViewsWithIds.put(R.id.v_detail_line, 22);
        sViewsWithIds.put(R.id.v_simple_line, 23);
        sViewsWithIds.put(R.id.tv_gossip_title, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeOrderCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 25 passed here must be one more than the highest slot index (24) used in
        // sViewsWithIds and in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private IncludeOrderCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single observable, the data LiveData, which is
        // registered under id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (com.zaldero.app.base.widget.DinproBoldTextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.zaldero.app.base.widget.DinproBoldTextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[20]
            );
        // Clears the tags that mapBindings used to find each view, so that no binding marker stays
        // on the views.
        this.groupDetailOrderInfo.setTag(null);
        this.groupLiveGossip.setTag(null);
        this.groupSimpleOrderInfo.setTag(null);
        this.ivOrderType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndDesc.setTag(null);
        this.tvEndWeek.setTag(null);
        this.tvGossipContent.setTag(null);
        this.tvMsgSimpleWages.setTag(null);
        this.tvMsgWages.setTag(null);
        this.tvNum.setTag(null);
        this.tvOrderStatus.setTag(null);
        this.tvSimpleWages.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartDesc.setTag(null);
        this.tvStartWeek.setTag(null);
        this.tvWages.setTag(null);
        this.tvWorkAddress.setTag(null);
        // Links the root view to this binding, so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces a first full pass, so the views get their default values even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here: bit 0x2 falls inside the 0x3 mask, so it
                // alone runs every branch of executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setData, a LiveData change or invalidateAll, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id leaves the binding untouched and returns false so
        // the caller can tell it was not used.
        if (BR.data == variableId) {
            // An object of another type causes a ClassCastException here, because the cast is
            // unchecked.
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderCardView.OrderCardBean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderCardView.OrderCardBean> Data) {
        // Swaps the observer in slot 0 from the old LiveData to the new one, which may be null;
        // slot 0 is the one that onFieldChange sends to onChangeData. The LiveData is only
        // observed once a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // The rebind is only requested after the dirty bit is set, so the pass it schedules sees
        // the change.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only one registered, by setData and in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderCardView.OrderCardBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderCardView.OrderCardBean> Data, int fieldId) {
        // A LiveData value change arrives as BR._all; any other field id is ignored and returns
        // false, so no rebind happens.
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
            // The flags are copied and zeroed in one step under the lock, so a change made during
            // this pass sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRoleGetRoleWORKERGetRole = null;
        java.lang.String dataTitle = null;
        java.lang.String dataAddress = null;
        java.lang.String dataContent = null;
        // A local copy of mData, so a setData call from another thread cannot swap the LiveData
        // partway through this pass.
        androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderCardView.OrderCardBean> Data = mData;
        java.lang.Long dataStartDate = null;
        boolean dataIsSimpleJavaLangObjectNullDataIsSimple = false;
        java.lang.String dataSalary = null;
        com.zaldero.app.base.widget.order.OrderCardView.OrderCardBean data = null;
        boolean dataIsShowBackground = false;
        java.lang.Long dataEndDate = null;
        int dataIsSimpleViewVISIBLEViewGONE = 0;
        int dataIsShowStatusViewVISIBLEViewGONE = 0;
        int groupDetailOrderInfogetVisibility = 0;
        java.lang.Integer dataSource = null;
        int groupLiveGossipgetVisibility = 0;
        java.lang.String dataRole = null;
        int dataWorkerNum = 0;
        boolean dataIsSimple = false;
        boolean dataIsShowStatus = false;
        boolean dataRoleEqualsWorkerRole = false;
        java.lang.String workerNumText = null;
        java.lang.String workAddressText = null;
        java.lang.String wagesTitle = null;
        int dataSourceInt = 0;
        boolean dataSourceNotMinus1 = false;
        boolean dataSourceEqualsMinus1 = false;

        // Mask 0x3 matches a data change (0x1) or a full invalidate (0x2); on either one, every
        // value is read again from scratch.
        if ((dirtyFlags & 0x3L) != 0) {

            // read RoleEnum.WORKER.getRole()
            dataRoleGetRoleWORKERGetRole = com.zaldero.app.base.constant.RoleEnum.WORKER.getRole();

            // Registers the current LiveData again so the observer stays attached to whatever
            // mData holds now.
            updateLiveDataRegistration(0, Data);

            // With a null LiveData or a null value, data stays null and every derived value keeps
            // its default: false, null or 0.
            if (Data != null) {
                // read mData.getValue()
                data = Data.getValue();
            }

            if (data != null) {
                // read data.workerNum
                dataWorkerNum = data.getWorkerNum();
                // read data.simple
                dataIsSimple = data.isSimple();
                // read data.content
                dataContent = data.getContent();
                // read data.endDate
                dataEndDate = data.getEndDate();
                // read data.showBackground
                dataIsShowBackground = data.isShowBackground();
                // read data.startDate
                dataStartDate = data.getStartDate();
                // read data.role
                dataRole = data.getRole();
                // read data.title
                dataTitle = data.getTitle();
                // read data.salary
                dataSalary = data.getSalary();
                // read data.showStatus
                dataIsShowStatus = data.isShowStatus();
                // read data.source
                dataSource = data.getSource();
                // read data.address
                dataAddress = data.getAddress();
            }
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsSimple) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsShowStatus) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }


            // read "招工人数：" + data.workerNum
            workerNumText = ("招工人数：") + (dataWorkerNum);
            // read data.simple ? View.VISIBLE : View.GONE
            dataIsSimpleViewVISIBLEViewGONE = ((dataIsSimple) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !data.simple
            dataIsSimpleJavaLangObjectNullDataIsSimple = !dataIsSimple;
            // read data.showStatus ? View.VISIBLE : View.GONE
            dataIsShowStatusViewVISIBLEViewGONE = ((dataIsShowStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read "工作地点：" + data.address
            workAddressText = ("工作地点：") + (dataAddress);
            // When the card is not simple, bits 0x80 and 0x8000 are set so that the source block
            // below runs; a simple card sets 0x40 and 0x4000 instead, which the 0x8080 mask does
            // not match.
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsSimpleJavaLangObjectNullDataIsSimple) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000L;
                    }
            }
            // A null role leaves dataRoleEqualsWorkerRole false, so wagesTitle takes the second
            // label.
            if (dataRole != null) {
                // read data.role.equals(RoleEnum.WORKER.getRole())
                dataRoleEqualsWorkerRole = dataRole.equals(dataRoleGetRoleWORKERGetRole);
            }
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataRoleEqualsWorkerRole) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }


            // read ("招工人数：" + data.workerNum) + "人"
            workerNumText = (workerNumText) + ("人");
            // read data.role.equals(RoleEnum.WORKER.getRole()) ? "我的工资" : "工人工资"
            wagesTitle = ((dataRoleEqualsWorkerRole) ? ("我的工资") : ("工人工资"));
        }
        // Runs only for a card that is not simple, so source is only unboxed and compared when it
        // can affect what is shown.
        if ((dirtyFlags & 0x8080L) != 0) {

                // read ViewDataBinding.safeUnbox(data.source)
                dataSourceInt = ViewDataBinding.safeUnbox(dataSource);

            if((dirtyFlags & 0x8000L) != 0) {
                    // read data.source != -1
                    dataSourceNotMinus1 = (dataSourceInt) != (-1);
            }
            if((dirtyFlags & 0x80L) != 0) {
                    // read data.source == -1
                    dataSourceEqualsMinus1 = (dataSourceInt) == (-1);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read !data.simple ? (data.source == -1) : false
                dataSourceEqualsMinus1 = ((dataIsSimpleJavaLangObjectNullDataIsSimple) ? (dataSourceEqualsMinus1) : (false));
                // read !data.simple ? (data.source != -1) : false
                dataSourceNotMinus1 = ((dataIsSimpleJavaLangObjectNullDataIsSimple) ? (dataSourceNotMinus1) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataSourceEqualsMinus1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataSourceNotMinus1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }


                // Worked case: simple=false and source=-1 shows the live gossip group and hides
                // the detail group; simple=false and source=5 does the opposite; simple=true hides
                // both and shows the simple group.
                groupLiveGossipgetVisibility = ((dataSourceEqualsMinus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupDetailOrderInfogetVisibility = ((dataSourceNotMinus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view is written on each data change or invalidate, including null values when
        // there is no bean.
        if ((dirtyFlags & 0x3L) != 0) {
            this.groupDetailOrderInfo.setVisibility(groupDetailOrderInfogetVisibility);
            this.groupLiveGossip.setVisibility(groupLiveGossipgetVisibility);
            this.groupSimpleOrderInfo.setVisibility(dataIsSimpleViewVISIBLEViewGONE);
            // Gets the boxed source as it is, which may be null, not the unboxed value used for
            // the group visibilities.
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindSource(this.ivOrderType, dataSource);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindBackGround(this.mboundView0, dataIsShowBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataTitle);
            // The start and end dates each feed three adapters, which set the date, time and week
            // views from the same Long.
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindDate(this.tvEndDate, dataEndDate);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindEndTime(this.tvEndDesc, dataEndDate);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindEndWeek(this.tvEndWeek, dataEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGossipContent, dataContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgSimpleWages, wagesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgWages, wagesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, workerNumText);
            this.tvOrderStatus.setVisibility(dataIsShowStatusViewVISIBLEViewGONE);
            // bindStatus receives the whole bean, which is null when the LiveData or its value is
            // null.
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindStatus(this.tvOrderStatus, data);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindMoney(this.tvSimpleWages, dataSalary);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindDate(this.tvStartDate, dataStartDate);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindTime(this.tvStartDesc, dataStartDate);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindWeek(this.tvStartWeek, dataStartDate);
            com.zaldero.app.base.widget.order.OrderCardView.OrderCardAdapter.bindMoney(this.tvWages, dataSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkAddress, workAddressText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
