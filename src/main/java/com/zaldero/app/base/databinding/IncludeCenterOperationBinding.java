/*
 * Exposes the include_center_operation layout as an abstract binding type holding eighteen
 * CenterOperationView action views as public final fields. A concrete subclass finds those views
 * and passes them up through the protected constructor. The static inflate overloads create the
 * layout and its binding together, while the bind overloads wrap a view that was already inflated.
 * Each overload without a component argument uses DataBindingUtil's default component and hands
 * off to the overload that takes one.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.order.CenterOperationView;

public abstract class IncludeCenterOperationBinding extends ViewDataBinding {
    /**
     * Each view is assigned once in the constructor and never replaced; the layout declares no
     * variables, so callers configure these views directly.
     */
    @NonNull
    public final CenterOperationView operaAgain;

    @NonNull
    public final CenterOperationView operaApplyComplete;

    @NonNull
    public final CenterOperationView operaBackMoney;

    @NonNull
    public final CenterOperationView operaCancel;

    @NonNull
    public final CenterOperationView operaChatGroup;

    @NonNull
    public final CenterOperationView operaComment;

    @NonNull
    public final CenterOperationView operaEdit;

    @NonNull
    public final CenterOperationView operaEmployerPhone;

    @NonNull
    public final CenterOperationView operaEnterLive;

    @NonNull
    public final CenterOperationView operaFinish;

    @NonNull
    public final CenterOperationView operaInvitationToReceiveOrders;

    @NonNull
    public final CenterOperationView operaOffer;

    @NonNull
    public final CenterOperationView operaOfferSelf;

    @NonNull
    public final CenterOperationView operaPay;

    @NonNull
    public final CenterOperationView operaPrefectOrder;

    @NonNull
    public final CenterOperationView operaReplaceSend;

    @NonNull
    public final CenterOperationView operaTransferOrder;

    @NonNull
    public final CenterOperationView operaTypeTransfer;

    /**
     * The views arrive in alphabetical parameter order, which a subclass must match exactly when
     * it casts its mapped slots. _localFieldCount is the number of observed fields, which the
     * concrete subclass sets to 0.
     */
    protected IncludeCenterOperationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CenterOperationView operaAgain, CenterOperationView operaApplyComplete,
        CenterOperationView operaBackMoney, CenterOperationView operaCancel,
        CenterOperationView operaChatGroup, CenterOperationView operaComment,
        CenterOperationView operaEdit, CenterOperationView operaEmployerPhone,
        CenterOperationView operaEnterLive, CenterOperationView operaFinish,
        CenterOperationView operaInvitationToReceiveOrders, CenterOperationView operaOffer,
        CenterOperationView operaOfferSelf, CenterOperationView operaPay,
        CenterOperationView operaPrefectOrder, CenterOperationView operaReplaceSend,
        CenterOperationView operaTransferOrder, CenterOperationView operaTypeTransfer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.operaAgain = operaAgain;
        this.operaApplyComplete = operaApplyComplete;
        this.operaBackMoney = operaBackMoney;
        this.operaCancel = operaCancel;
        this.operaChatGroup = operaChatGroup;
        this.operaComment = operaComment;
        this.operaEdit = operaEdit;
        this.operaEmployerPhone = operaEmployerPhone;
        this.operaEnterLive = operaEnterLive;
        this.operaFinish = operaFinish;
        this.operaInvitationToReceiveOrders = operaInvitationToReceiveOrders;
        this.operaOffer = operaOffer;
        this.operaOfferSelf = operaOfferSelf;
        this.operaPay = operaPay;
        this.operaPrefectOrder = operaPrefectOrder;
        this.operaReplaceSend = operaReplaceSend;
        this.operaTransferOrder = operaTransferOrder;
        this.operaTypeTransfer = operaTypeTransfer;
    }

    @NonNull
    public static IncludeCenterOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeCenterOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates include_center_operation under root, attaches it only when attachToRoot is
        // true, and returns the binding for the layout's root.
        return ViewDataBinding.<IncludeCenterOperationBinding>inflateInternal(inflater, R.layout.include_center_operation, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeCenterOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the root element's layout parameters are not resolved against any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeCenterOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root with attachToRoot false, so the new view stays detached.
        return ViewDataBinding.<IncludeCenterOperationBinding>inflateInternal(inflater, R.layout.include_center_operation, null, false, component);
    }
    public static IncludeCenterOperationBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeCenterOperationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when view is the root of include_center_operation.
        return (IncludeCenterOperationBinding)bind(component, view, R.layout.include_center_operation);
    }
}
