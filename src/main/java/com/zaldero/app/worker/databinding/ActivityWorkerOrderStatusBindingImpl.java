/*
 * Finds the views of activity_worker_order_status once, passes them to the parent's fields and
 * keeps the dirty-flag state. mapBindings walks the view tree from root and fills a 35-slot array:
 * slots 0 and 1 hold two container views kept here, and slots 2 to 34 hold the views whose ids
 * sViewsWithIds lists. This binding declares no variables, so setVariable stores nothing and
 * executeBindings writes nothing to the views. The flags only record whether a rebind is pending.
 */
package com.zaldero.app.worker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.worker.R;

public class ActivityWorkerOrderStatusBindingImpl extends ActivityWorkerOrderStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, for example R.id.actionbar to 2 and
     * R.id.group_bottom to 34. Slots 0 and 1 are not listed here, yet the constructor reads them
     * below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 2);
        sViewsWithIds.put(R.id.lay_refresh, 3);
        sViewsWithIds.put(R.id.lay_content, 4);
        sViewsWithIds.put(R.id.layer_notify, 5);
        sViewsWithIds.put(R.id.iv_notify, 6);
        sViewsWithIds.put(R.id.tv_notify, 7);
        sViewsWithIds.put(R.id.order_card, 8);
        sViewsWithIds.put(R.id.layer, 9);
        sViewsWithIds.put(R.id.order_time_down, 10);
        sViewsWithIds.put(R.id.operation_view, 11);
        sViewsWithIds.put(R.id.group_time, 12);
        sViewsWithIds.put(R.id.my_salary, 13);
        sViewsWithIds.put(R.id.ll_conclude_order_worker, 14);
        sViewsWithIds.put(R.id.tv_conclude_order_worker_count, 15);
        sViewsWithIds.put(R.id.tv_conclude_order_worker_money, 16);
        sViewsWithIds.put(R.id.rv_conclude_order_worker, 17);
        sViewsWithIds.put(R.id.ll_conclude_order_worker_more, 18);
        sViewsWithIds.put(R.id.tv_conclude_order_worker_more, 19);
        sViewsWithIds.put(R.id.iv_conclude_order_worker_more, 20);
        sViewsWithIds.put(R.id.ll_grab_order_worker, 21);
        sViewsWithIds.put(R.id.tv_grab_order_worker_count, 22);
        sViewsWithIds.put(R.id.rv_grab_order_worker, 23);
        sViewsWithIds.put(R.id.ll_grab_order_worker_more, 24);
        sViewsWithIds.put(R.id.tv_grab_order_worker_more, 25);
        sViewsWithIds.put(R.id.iv_grab_order_worker_more, 26);
        sViewsWithIds.put(R.id.ll_offer_order_worker, 27);
        sViewsWithIds.put(R.id.tv_offer_order_worker_count, 28);
        sViewsWithIds.put(R.id.rv_offer_order_worker, 29);
        sViewsWithIds.put(R.id.margin_card, 30);
        sViewsWithIds.put(R.id.order_info, 31);
        sViewsWithIds.put(R.id.layer_bottom, 32);
        sViewsWithIds.put(R.id.tv_bottom, 33);
        sViewsWithIds.put(R.id.group_bottom, 34);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityWorkerOrderStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the slot count: 0 and 1 for the containers plus the 33 ids in sViewsWithIds. A
        // mismatch would leave a listed slot outside the array or a slot unfilled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityWorkerOrderStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, hence the 0, and each cast takes the slot that
        // sViewsWithIds assigned, for example actionbar from 2. The arguments must stay in the
        // parent constructor's order, which is sorted by name and differs from slot order.
        super(bindingComponent, root, 0
            , (com.zaldero.app.base.widget.ActionBar) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[34]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zaldero.app.base.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[9]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[32]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[5]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[14]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[18]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[21]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[24]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[27]
            , (com.zaldero.app.base.widget.order.MarginCardView) bindings[30]
            , (com.zaldero.app.base.widget.order.MySalaryView) bindings[13]
            , (com.zaldero.app.base.widget.order.OrderStatusCenterOperationView) bindings[11]
            , (com.zaldero.app.base.widget.order.OrderCardView) bindings[8]
            , (com.zaldero.app.base.widget.order.OrderInfoCardView) bindings[31]
            , (com.zaldero.app.base.widget.order.OrderStatusTimeDownView) bindings[10]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[17]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[23]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[29]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Both containers are read from their slots and have their tags cleared once mapping is
        // done; setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting just that bit, rather than all ones as in
                // the field's initial value, still makes hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any id and value, stores nothing, and returns true for every call.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the parent nothing is observed, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole job: no view is updated, and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
