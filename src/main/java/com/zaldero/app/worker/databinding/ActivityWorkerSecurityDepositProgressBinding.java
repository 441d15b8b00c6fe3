/*
 * Holds typed references to the views of the activity_worker_security_deposit_progress layout (an
 * ActionBar, an OrderCardView, a RecyclerView and a TextView) and offers static factories that
 * produce the binding. Every inflate overload ends in inflateInternal with that same layout
 * resource. The shorter overloads fill in DataBindingUtil's default component and, where no parent
 * is passed, use a null parent with attachToRoot false. The bind overloads wrap a view that
 * already exists and cast the result to this type.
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

import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.worker.R;

public abstract class ActivityWorkerSecurityDepositProgressBinding extends ViewDataBinding {

    public final ActionBar actionbar;

    public final OrderCardView cardView;

    public final RecyclerView rvContent;

    public final TextView tvDoubt;

    /**
     * Receives views already located by the concrete subclass and stores them once;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityWorkerSecurityDepositProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ActionBar actionbar, OrderCardView cardView, RecyclerView rvContent, TextView tvDoubt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbar = actionbar;
        this.cardView = cardView;
        this.rvContent = rvContent;
        this.tvDoubt = tvDoubt;
    }

    @NonNull
    public static ActivityWorkerSecurityDepositProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWorkerSecurityDepositProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWorkerSecurityDepositProgressBinding>inflateInternal(inflater, R.layout.activity_worker_security_deposit_progress, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWorkerSecurityDepositProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWorkerSecurityDepositProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is returned detached, and
        // no parent supplies its layout params.
        return ViewDataBinding.<ActivityWorkerSecurityDepositProgressBinding>inflateInternal(inflater, R.layout.activity_worker_security_deposit_progress, null, false, component);
    }

    public static ActivityWorkerSecurityDepositProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWorkerSecurityDepositProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this same layout resource, since the lookup
        // is keyed by that layout id.
        return (ActivityWorkerSecurityDepositProgressBinding)bind(component, view, R.layout.activity_worker_security_deposit_progress);
    }
}
