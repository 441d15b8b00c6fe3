/*
 * Binds a row of thirteen order-operation items to an OrderStatusOperationView and to a LiveData
 * of its Data. Each item is shown only when its matching show flag is set, and each item's click
 * is sent back to the view with its operation Type. Setters and LiveData change notifications set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * sets labels, icons and click listeners when bit 0x4 is set, recomputes item visibility when 0x1
 * or 0x4 is set, and then flushes every included item binding. Labels and icons come from the Type
 * constants rather than from Data, so only a full invalidation refreshes them, while clicks read
 * mView at tap time.
 */
package com.zaldero.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.util.BindingAdapter;
import com.zaldero.app.base.widget.order.OrderStatusOperationView;

/**
 * Implements the callback Listener interface so each of the thirteen click wrappers can call back
 * into this object with its own id. The mData and mView fields written here are inherited from
 * IncludeOrderStatusOperationBinding.
 */
public class IncludeOrderStatusOperationBindingImpl extends IncludeOrderStatusOperationBinding implements com.zaldero.app.base.generated.callback.OnClickListener.Listener {

    /**
     * Describes the includes: fifteen binding slots in all, with the thirteen item layouts nested
     * in the view at slot 1 and placed in slots 2 through 14 in the order the arrays list them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view in this layout is looked up by id; every view used here comes from a
     * tagged slot or an include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 must match the slot count passed to mapBindings in the public constructor, or the
        // include table and the bindings array would disagree.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The three arrays are parallel: the k-th layout name, slot index and layout resource
        // describe the same include. All thirteen items share one layout and differ only by slot;
        // the first entry lands in slot 2 and the last in slot 14.
        sIncludes.setIncludes(1, 
            new String[] {"include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item", "include_order_operation_item"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[] {com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item, com.zaldero.app.base.R.layout.include_order_operation_item});
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Inner LinearLayout at slot 1 that holds the thirteen included items; slot 0 is the outer
     * root.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Item fields follow one scheme: mboundView1n sits in slot n+1 and is wired to callback id n.
     * So mboundView11 is slot 2, callback 1, PAY, and mboundView110 is slot 11, callback 10, CHAT.
     */
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView11;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView110;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView111;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView112;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView113;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView12;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView13;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView14;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView15;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView16;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView17;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView18;
    @NonNull
    private final com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding mboundView19;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Each listener is built once in the constructor with a fixed id from 1 to 13 and reused
     * across rebinds. That id is the only thing that tells _internalCallbackOnClick which item was
     * tapped.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Used with an already inflated root: mapBindings walks the tree and fills a 15-slot array
     * using sIncludes, which the private constructor then unpacks.
     */
    public IncludeOrderStatusOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private IncludeOrderStatusOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, which setData uses for its LiveData
        // registration and onFieldChange switches on.
        super(bindingComponent, root, 1
        );
        // Slots 0 and 1 are plain layouts; clearing their tags removes the binding markers
        // mapBindings used to find them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each included item is registered with setContainedBinding so it is handled as a child of
        // this binding. Field names do not follow slot order: mboundView11 takes slot 2, but
        // mboundView110 takes slot 11.
        this.mboundView11 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.mboundView110 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[11];
        setContainedBinding(this.mboundView110);
        this.mboundView111 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[12];
        setContainedBinding(this.mboundView111);
        this.mboundView112 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[13];
        setContainedBinding(this.mboundView112);
        this.mboundView113 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[14];
        setContainedBinding(this.mboundView113);
        this.mboundView12 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[5];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[6];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[7];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[8];
        setContainedBinding(this.mboundView17);
        this.mboundView18 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[9];
        setContainedBinding(this.mboundView18);
        this.mboundView19 = (com.zaldero.app.base.databinding.IncludeOrderOperationItemBinding) bindings[10];
        setContainedBinding(this.mboundView19);
        // Marks the root with this binding so it can be found again from the view.
        setRootTag(root);
        // listeners
        this.mCallback11 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 11);
        this.mCallback6 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 6);
        this.mCallback2 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 2);
        this.mCallback12 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 12);
        this.mCallback9 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 9);
        this.mCallback5 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 5);
        this.mCallback1 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 1);
        this.mCallback13 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 13);
        this.mCallback8 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 8);
        this.mCallback4 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 4);
        this.mCallback10 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 10);
        this.mCallback7 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 7);
        this.mCallback3 = new com.zaldero.app.base.generated.callback.OnClickListener(this, 3);
        // Must come after every field assignment, because invalidateAll touches all thirteen item
        // fields; run earlier, it would dereference unassigned fields.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits rather than adding to them. 0x4 alone is enough because
     * executeBindings tests 0x5 for visibility and 0x4 for labels, icons and listeners, so both
     * branches run. During construction this also overwrites the initial all-ones value of
     * mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated outside the lock so each item also rebinds its own content
        // on the next pass.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        mboundView17.invalidateAll();
        mboundView18.invalidateAll();
        mboundView19.invalidateAll();
        mboundView110.invalidateAll();
        mboundView111.invalidateAll();
        mboundView112.invalidateAll();
        mboundView113.invalidateAll();
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    /**
     * Returns true if this binding or any of its thirteen items still has work queued. Its own
     * bits are checked under the lock first, then the children in order, stopping at the first
     * child that reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView110.hasPendingBindings()) {
            return true;
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        if (mboundView112.hasPendingBindings()) {
            return true;
        }
        if (mboundView113.hasPendingBindings()) {
            return true;
        }
        // Reached only when mDirtyFlags is zero and no child is pending.
        return false;
    }

    /**
     * Dispatches a variable by its BR id. It returns false for any id other than data and view, so
     * the caller can tell the variable is not used here. A value of the wrong type for a known id
     * fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data>) variable);
        }
        else if (BR.view == variableId) {
            setView((com.zaldero.app.base.widget.order.OrderStatusOperationView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the observed LiveData, marks bit 0x1 and asks for a rebind. Null is accepted; on the
     * next pass it leaves every item with a false show flag.
     */
    @Override
    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data> Data) {
        // Registering in slot 0 drops any observer on the previous LiveData and observes the new
        // one. Later value changes then arrive through onFieldChange with localFieldId 0.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, as an Observable, that data changed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    /**
     * Records only the target and bit 0x2. executeBindings has no step keyed to 0x2, because mView
     * is read when an item is clicked rather than bound into the layout.
     */
    @Override
    public void setView(@Nullable com.zaldero.app.base.widget.order.OrderStatusOperationView View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.view);
        // Still requests a pass; with only 0x2 set, that pass only flushes the item bindings.
        super.requestRebind();
    }

    /**
     * Passes the owner to all thirteen item bindings after setting it here, so each child shares
     * this binding's lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
        mboundView17.setLifecycleOwner(lifecycleOwner);
        mboundView18.setLifecycleOwner(lifecycleOwner);
        mboundView19.setLifecycleOwner(lifecycleOwner);
        mboundView110.setLifecycleOwner(lifecycleOwner);
        mboundView111.setLifecycleOwner(lifecycleOwner);
        mboundView112.setLifecycleOwner(lifecycleOwner);
        mboundView113.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an object in a local slot reports a change. Only slot 0, the LiveData from
     * setData, exists, so any other id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data>) object, fieldId);
        }
        return false;
    }
    /**
     * Treats only a whole-object change, BR._all, as relevant and turns it into bit 0x1; a
     * LiveData value change is reported that way. Returning true tells the caller the binding is
     * now dirty, while any other field id returns false and leaves the flags alone.
     */
    private boolean onChangeData(androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: compute values from the dirty bits, push them to the item bindings,
     * then flush each item. After invalidateAll the bits are 0x4, so labels, icons, listeners and
     * visibility are all set. After setData or a LiveData change they are 0x1, so only visibility
     * is recomputed. After setView alone they are 0x2, so only the final item flushes run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under one lock means a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one data object and one view, even if a setter
        // replaces the fields meanwhile.
        androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data> dataData = mData;
        com.zaldero.app.base.widget.order.OrderStatusOperationView viewView = mView;
        // Every show flag starts false, and that value is kept whenever the LiveData or its value
        // is null.
        java.lang.String dataEditContent = null;
        android.graphics.drawable.Drawable dataEditIcon = null;
        boolean dataDataShowCall = false;
        android.graphics.drawable.Drawable dataChatIcon = null;
        android.graphics.drawable.Drawable dataPayIcon = null;
        boolean dataDataShowLive = false;
        boolean dataDataShowEdit = false;
        android.graphics.drawable.Drawable dataLiveIcon = null;
        boolean dataDataShowApplyRefund = false;
        boolean dataDataShowViewEvaluate = false;
        java.lang.String dataApplyRefundContent = null;
        java.lang.String dataViewEvaluateContent = null;
        java.lang.String dataEvaluateContent = null;
        boolean dataDataShowPrice = false;
        boolean dataDataShowPay = false;
        android.graphics.drawable.Drawable dataCancelIcon = null;
        boolean dataDataShowCancel = false;
        boolean dataDataShowChat = false;
        java.lang.String dataCloseContent = null;
        boolean dataDataShowStartWork = false;
        android.graphics.drawable.Drawable dataApplyIcon = null;
        android.graphics.drawable.Drawable dataStartWorkIcon = null;
        android.graphics.drawable.Drawable dataViewEvaluateIcon = null;
        java.lang.String dataChatContent = null;
        boolean dataDataShowClose = false;
        java.lang.String dataStartWorkContent = null;
        java.lang.String dataApplyContent = null;
        boolean dataDataShowApply = false;
        java.lang.String dataCallContent = null;
        android.graphics.drawable.Drawable dataPriceIcon = null;
        java.lang.String dataCancelContent = null;
        boolean dataDataShowEvaluate = false;
        android.graphics.drawable.Drawable dataCloseIcon = null;
        java.lang.String dataLiveContent = null;
        java.lang.String dataPayContent = null;
        android.graphics.drawable.Drawable dataCallIcon = null;
        android.graphics.drawable.Drawable dataApplyRefundIcon = null;
        android.graphics.drawable.Drawable dataEvaluateIcon = null;
        com.zaldero.app.base.widget.order.OrderStatusOperationView.Data dataValue = null;
        java.lang.String dataPriceContent = null;

        // Runs only on full invalidation. The texts and drawables do not depend on Data, so a data
        // change alone never reloads them.
        if ((dirtyFlags & 0x4L) != 0) {
            // labels and icons come from the fixed operation types
            dataEditContent = OrderStatusOperationView.Type.EDIT.getContent();
            dataEditIcon = OrderStatusOperationView.Type.EDIT.getIcon();
            dataStartWorkIcon = OrderStatusOperationView.Type.START_WORK.getIcon();
            dataPriceContent = OrderStatusOperationView.Type.PRICE.getContent();
            dataStartWorkContent = OrderStatusOperationView.Type.START_WORK.getContent();
            dataViewEvaluateIcon = OrderStatusOperationView.Type.VIEW_EVALUATE.getIcon();
            dataChatIcon = OrderStatusOperationView.Type.CHAT.getIcon();
            dataCloseContent = OrderStatusOperationView.Type.CLOSE.getContent();
            dataApplyIcon = OrderStatusOperationView.Type.APPLY.getIcon();
            dataApplyContent = OrderStatusOperationView.Type.APPLY.getContent();
            dataCallContent = OrderStatusOperationView.Type.CALL.getContent();
            dataCancelIcon = OrderStatusOperationView.Type.CANCEL.getIcon();
            dataEvaluateContent = OrderStatusOperationView.Type.EVALUATE.getContent();
            dataPriceIcon = OrderStatusOperationView.Type.PRICE.getIcon();
            dataPayIcon = OrderStatusOperationView.Type.PAY.getIcon();
            dataCloseIcon = OrderStatusOperationView.Type.CLOSE.getIcon();
            dataLiveContent = OrderStatusOperationView.Type.LIVE.getContent();
            dataApplyRefundContent = OrderStatusOperationView.Type.APPLY_REFUND.getContent();
            dataPayContent = OrderStatusOperationView.Type.PAY.getContent();
            dataEvaluateIcon = OrderStatusOperationView.Type.EVALUATE.getIcon();
            dataCallIcon = OrderStatusOperationView.Type.CALL.getIcon();
            dataApplyRefundIcon = OrderStatusOperationView.Type.APPLY_REFUND.getIcon();
            dataCancelContent = OrderStatusOperationView.Type.CANCEL.getContent();
            dataChatContent = OrderStatusOperationView.Type.CHAT.getContent();
            dataLiveIcon = OrderStatusOperationView.Type.LIVE.getIcon();
            dataViewEvaluateContent = OrderStatusOperationView.Type.VIEW_EVALUATE.getContent();
        }

        // The 0x5 mask covers both a data change (0x1) and a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // A null LiveData leaves dataValue null, which in turn leaves every flag false.
                if(dataData != null) {
                    // read data.value
                    dataValue = dataData.getValue();
                }

                // All thirteen flags are read from one snapshot of the value, so the row stays
                // consistent within this pass.
                if (dataValue != null) {
                    // read data.value.isShowLive()
                    dataDataShowLive = dataValue.isShowLive();
                    // read data.value.isShowApplyRefund()
                    dataDataShowApplyRefund = dataValue.isShowApplyRefund();
                    // read data.value.isShowEvaluate()
                    dataDataShowEvaluate = dataValue.isShowEvaluate();
                    // read data.value.isShowViewEvaluate()
                    dataDataShowViewEvaluate = dataValue.isShowViewEvaluate();
                    // read data.value.isShowStartWork()
                    dataDataShowStartWork = dataValue.isShowStartWork();
                    // read data.value.isShowEdit()
                    dataDataShowEdit = dataValue.isShowEdit();
                    // read data.value.isShowChat()
                    dataDataShowChat = dataValue.isShowChat();
                    // read data.value.isShowPay()
                    dataDataShowPay = dataValue.isShowPay();
                    // read data.value.isShowApply()
                    dataDataShowApply = dataValue.isShowApply();
                    // read data.value.isShowCancel()
                    dataDataShowCancel = dataValue.isShowCancel();
                    // read data.value.isShowClose()
                    dataDataShowClose = dataValue.isShowClose();
                    // read data.value.isShowPrice()
                    dataDataShowPrice = dataValue.isShowPrice();
                    // read data.value.isShowCall()
                    dataDataShowCall = dataValue.isShowCall();
                }
        }

        // Each item gets its flag negated, so a false or missing flag passes true to
        // BindingAdapter.isGone. For example, with a null value all thirteen items receive true.
        if ((dirtyFlags & 0x5L) != 0) {

            // Each item is paired with its flag by the slot scheme, for instance mboundView110
            // with isShowChat and mboundView113 with isShowCall. A mismatch here would show one
            // operation's label under another operation's flag.
            BindingAdapter.isGone(this.mboundView11.getRoot(), !dataDataShowPay);
            BindingAdapter.isGone(this.mboundView110.getRoot(), !dataDataShowChat);
            BindingAdapter.isGone(this.mboundView111.getRoot(), !dataDataShowLive);
            BindingAdapter.isGone(this.mboundView112.getRoot(), !dataDataShowApplyRefund);
            BindingAdapter.isGone(this.mboundView113.getRoot(), !dataDataShowCall);
            BindingAdapter.isGone(this.mboundView12.getRoot(), !dataDataShowPrice);
            BindingAdapter.isGone(this.mboundView13.getRoot(), !dataDataShowEdit);
            BindingAdapter.isGone(this.mboundView14.getRoot(), !dataDataShowStartWork);
            BindingAdapter.isGone(this.mboundView15.getRoot(), !dataDataShowCancel);
            BindingAdapter.isGone(this.mboundView16.getRoot(), !dataDataShowApply);
            BindingAdapter.isGone(this.mboundView17.getRoot(), !dataDataShowEvaluate);
            BindingAdapter.isGone(this.mboundView18.getRoot(), !dataDataShowViewEvaluate);
            BindingAdapter.isGone(this.mboundView19.getRoot(), !dataDataShowClose);
        }
        // Listeners, labels and icons are set together, and only on full invalidation, because
        // none of them depends on Data or on mView.
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener goes on each item's root, so a tap anywhere on the item reaches the
            // callback with that item's id, here 1 for PAY.
            this.mboundView11.getRoot().setOnClickListener(mCallback1);
            this.mboundView11.setContent(dataPayContent);
            this.mboundView11.setIcon(dataPayIcon);
            this.mboundView110.getRoot().setOnClickListener(mCallback10);
            this.mboundView110.setContent(dataChatContent);
            this.mboundView110.setIcon(dataChatIcon);
            this.mboundView111.getRoot().setOnClickListener(mCallback11);
            this.mboundView111.setContent(dataLiveContent);
            this.mboundView111.setIcon(dataLiveIcon);
            this.mboundView112.getRoot().setOnClickListener(mCallback12);
            this.mboundView112.setContent(dataApplyRefundContent);
            this.mboundView112.setIcon(dataApplyRefundIcon);
            this.mboundView113.getRoot().setOnClickListener(mCallback13);
            this.mboundView113.setContent(dataCallContent);
            this.mboundView113.setIcon(dataCallIcon);
            this.mboundView12.getRoot().setOnClickListener(mCallback2);
            this.mboundView12.setContent(dataPriceContent);
            this.mboundView12.setIcon(dataPriceIcon);
            this.mboundView13.getRoot().setOnClickListener(mCallback3);
            this.mboundView13.setContent(dataEditContent);
            this.mboundView13.setIcon(dataEditIcon);
            this.mboundView14.getRoot().setOnClickListener(mCallback4);
            this.mboundView14.setContent(dataStartWorkContent);
            this.mboundView14.setIcon(dataStartWorkIcon);
            this.mboundView15.getRoot().setOnClickListener(mCallback5);
            this.mboundView15.setContent(dataCancelContent);
            this.mboundView15.setIcon(dataCancelIcon);
            this.mboundView16.getRoot().setOnClickListener(mCallback6);
            this.mboundView16.setContent(dataApplyContent);
            this.mboundView16.setIcon(dataApplyIcon);
            this.mboundView17.getRoot().setOnClickListener(mCallback7);
            this.mboundView17.setContent(dataEvaluateContent);
            this.mboundView17.setIcon(dataEvaluateIcon);
            this.mboundView18.getRoot().setOnClickListener(mCallback8);
            this.mboundView18.setContent(dataViewEvaluateContent);
            this.mboundView18.setIcon(dataViewEvaluateIcon);
            this.mboundView19.getRoot().setOnClickListener(mCallback9);
            this.mboundView19.setContent(dataCloseContent);
            this.mboundView19.setIcon(dataCloseIcon);
        }
        // Flushes each item last, after content and icon are set above, so the item bindings apply
        // the new values in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView16);
        executeBindingsOn(mboundView17);
        executeBindingsOn(mboundView18);
        executeBindingsOn(mboundView19);
        executeBindingsOn(mboundView110);
        executeBindingsOn(mboundView111);
        executeBindingsOn(mboundView112);
        executeBindingsOn(mboundView113);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Maps a callback id back to its operation Type. Ids 1 to 13 are the ones assigned in the
        // constructor, and any other id does nothing.
        switch(sourceId) {
            // Id 11 is the listener on mboundView111, the item labelled with LIVE.
            case 11: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                // If setView was never called or was given null, the tap is ignored and no Type is
                // reported.
                if (viewJavaLangObjectNull) {


                    // onItemClick receives the same Type whose label and icon this item shows, so
                    // the visible text and the reported action stay paired.
                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.LIVE);
                }
                // Each case ends with break so a single tap reports exactly one Type.
                break;
            }
            // Id 6 comes from mboundView16, the APPLY item.
            case 6: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.APPLY);
                }
                break;
            }
            // Id 2 comes from mboundView12, the PRICE item.
            case 2: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.PRICE);
                }
                break;
            }
            // Id 12 comes from mboundView112, the APPLY_REFUND item.
            case 12: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.APPLY_REFUND);
                }
                break;
            }
            // Id 9 comes from mboundView19, the CLOSE item.
            case 9: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.CLOSE);
                }
                break;
            }
            // Id 5 comes from mboundView15, the CANCEL item.
            case 5: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.CANCEL);
                }
                break;
            }
            // Id 1 comes from mboundView11, the PAY item.
            case 1: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.PAY);
                }
                break;
            }
            // Id 13 comes from mboundView113, the CALL item.
            case 13: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.CALL);
                }
                break;
            }
            // Id 8 comes from mboundView18, the VIEW_EVALUATE item.
            case 8: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.VIEW_EVALUATE);
                }
                break;
            }
            // Id 4 comes from mboundView14, the START_WORK item.
            case 4: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.START_WORK);
                }
                break;
            }
            // Id 10 comes from mboundView110, the CHAT item.
            case 10: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.CHAT);
                }
                break;
            }
            // Id 7 comes from mboundView17, the EVALUATE item.
            case 7: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.EVALUATE);
                }
                break;
            }
            // Id 3 comes from mboundView13, the EDIT item.
            case 3: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.zaldero.app.base.widget.order.OrderStatusOperationView view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onItemClick(com.zaldero.app.base.widget.order.OrderStatusOperationView.Type.EDIT);
                }
                break;
            }
        }
    }
}
