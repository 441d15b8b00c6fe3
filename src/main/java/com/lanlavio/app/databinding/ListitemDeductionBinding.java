/*
 * Declares the binding for the deduction list item layout: three public text views and a bindable
 * SupplementaryItem held in mData. Every inflate and bind overload ends in ViewDataBinding with
 * the layout id R.layout.listitem_deduction, so all of them yield the same kind of object. The
 * overloads without a component just pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones. Subclasses supply setData, which stores the item and schedules a rebind that writes its
 * fields into the views.
 */
package com.lanlavio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlavio.app.R;
import com.zaldero.app.base.bean.wallet.SupplementaryItem;

public abstract class ListitemDeductionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvType;
    /**
     * Protected so the implementing subclass can assign it in setData; getData only reads it back,
     * so it is null until setData runs.
     */
    @Bindable
    protected SupplementaryItem mData;

    protected ListitemDeductionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView tvDate, TextView tvMoney, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDate = tvDate;
        this.tvMoney = tvMoney;
        this.tvType = tvType;
    }

    public abstract void setData(@Nullable SupplementaryItem data);

    @Nullable
    public SupplementaryItem getData() {
        return mData;
    }

    @NonNull
    public static ListitemDeductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemDeductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemDeductionBinding>inflateInternal(inflater, R.layout.listitem_deduction, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemDeductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemDeductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated root is not attached anywhere and gets
        // no layout parameters from a parent.
        return ViewDataBinding.<ListitemDeductionBinding>inflateInternal(inflater, R.layout.listitem_deduction, null, false, component);
    }

    public static ListitemDeductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemDeductionBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from listitem_deduction; the
        // cast is needed because the shared lookup returns the base ViewDataBinding type.
        return (ListitemDeductionBinding) bind(component, view, R.layout.listitem_deduction);
    }
}
