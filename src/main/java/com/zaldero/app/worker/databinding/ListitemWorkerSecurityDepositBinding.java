/*
 * Holds typed references to the views of the listitem_worker_security_deposit layout: an operation
 * ShapeButton, an order card and a money TextView. Static factories either inflate that layout or
 * wrap an existing view. Every inflate path ends in inflateInternal with the same layout id.
 * Overloads without a component use DataBindingUtil's default component, and those without a
 * parent inflate detached.
 */
package com.zaldero.app.worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.button.ShapeButton;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.worker.R;

public abstract class ListitemWorkerSecurityDepositBinding extends ViewDataBinding {

    public final ShapeButton btnOpeartion;

    public final OrderCardView cardView;

    public final TextView tvMoney;

    /**
     * Takes the views in this parameter order; the subclass reorders its slots to match.
     */
    protected ListitemWorkerSecurityDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeButton btnOpeartion, OrderCardView cardView, TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpeartion = btnOpeartion;
        this.cardView = cardView;
        this.tvMoney = tvMoney;
    }

    @NonNull
    public static ListitemWorkerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false the parent only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemWorkerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemWorkerSecurityDepositBinding>inflateInternal(inflater, R.layout.listitem_worker_security_deposit, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemWorkerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemWorkerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed, so the root comes back detached and without container-derived
        // layout params.
        return ViewDataBinding.<ListitemWorkerSecurityDepositBinding>inflateInternal(inflater, R.layout.listitem_worker_security_deposit, null, false, component);
    }

    public static ListitemWorkerSecurityDepositBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemWorkerSecurityDepositBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding for the view, which holds only when the view was inflated from this
        // layout.
        return (ListitemWorkerSecurityDepositBinding)bind(component, view, R.layout.listitem_worker_security_deposit);
    }
}
