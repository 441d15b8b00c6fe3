/*
 * Holds typed references to the views of the listitem_worker_order_progress layout (a point image,
 * title, time and content texts, and a line View) plus one bindable OrderProcessBean. setData is
 * left abstract so the concrete binding can mark itself dirty and rebind, while getData simply
 * returns the stored bean. Static factories inflate the layout or wrap an existing view, all with
 * the same layout id and DataBindingUtil's default component when none is given.
 */
package com.zaldero.app.worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.worker.R;
import com.zaldero.app.worker.bean.status.OrderProcessBean;

public abstract class ListitemWorkerOrderProgressBinding extends ViewDataBinding {

    public final ShapeImageView imgPoint;

    public final TextView tvContent;

    public final TextView tvTime;

    public final TextView tvTitle;

    public final View viewLine;

    @Bindable
    protected OrderProcessBean mData;

    /**
     * The views arrive already located; the bean stays null until setData is called.
     */
    protected ListitemWorkerOrderProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeImageView imgPoint, TextView tvContent, TextView tvTime, TextView tvTitle, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPoint = imgPoint;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    /**
     * Implementations must store the bean and schedule a rebind so the title and content texts
     * follow it.
     */
    public abstract void setData(@Nullable OrderProcessBean data);

    @Nullable
    public OrderProcessBean getData() {
        return mData;
    }

    @NonNull
    public static ListitemWorkerOrderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component; a parent with attachToRoot false gives layout params without
        // attaching.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemWorkerOrderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemWorkerOrderProgressBinding>inflateInternal(inflater, R.layout.listitem_worker_order_progress, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemWorkerOrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemWorkerOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Detached inflation with no parent, so no container supplies layout params.
        return ViewDataBinding.<ListitemWorkerOrderProgressBinding>inflateInternal(inflater, R.layout.listitem_worker_order_progress, null, false, component);
    }

    public static ListitemWorkerOrderProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemWorkerOrderProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding for the view, which assumes the view was inflated from this layout.
        return (ListitemWorkerOrderProgressBinding)bind(component, view, R.layout.listitem_worker_order_progress);
    }
}
