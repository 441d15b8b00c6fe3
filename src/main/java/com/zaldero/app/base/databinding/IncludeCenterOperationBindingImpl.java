/*
 * Builds the concrete binding for include_center_operation. It maps the root and eighteen
 * operation views by id into a nineteen-slot array and passes each to the abstract parent. The
 * layout has no variables and no observed fields, so the only state is a single rebind bit.
 * executeBindings just clears that bit and writes nothing to any view.
 */
package com.zaldero.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IncludeCenterOperationBindingImpl extends IncludeCenterOperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The layout includes no other layouts.
        includes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root
        // and slots 1 to 18 hold the operation views.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_cancel, 1);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_offer, 2);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_pay, 3);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_employer_phone, 4);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_type_transfer, 5);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_edit, 6);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_chat_group, 7);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_apply_complete, 8);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_back_money, 9);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_comment, 10);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_offer_self, 11);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_transfer_order, 12);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_prefect_order, 13);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_enter_live, 14);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_again, 15);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_replace_send, 16);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_finish, 17);
        viewsWithIds.put(com.zaldero.app.base.R.id.opera_invitation_to_receive_orders, 18);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IncludeCenterOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root plus the eighteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }
    private IncludeCenterOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. The arguments follow the parent's parameter order, not the slot
        // order: operaAgain is slot 15 but comes first. A new view needs both an id entry and a
        // cast placed in its matching parameter position.
        super(bindingComponent, root, 0
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[15]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[8]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[9]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[1]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[7]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[10]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[6]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[4]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[14]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[17]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[18]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[2]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[11]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[3]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[13]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[16]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[12]
            , (com.zaldero.app.base.widget.order.CenterOperationView) bindings[5]
            );
        // The root in slot 0 is kept only here, and its lookup tag is cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched back later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is all it does; after one pass hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
