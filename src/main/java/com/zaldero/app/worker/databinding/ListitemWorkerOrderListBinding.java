/*
 * Holds typed references to the views of the listitem_worker_order_list layout: an order card, a
 * content text, two ShapeTextViews on the left and right, and a divider View. Static factories
 * either inflate that layout or wrap an existing view. All inflate paths end in inflateInternal
 * with the same layout id. The overloads without a component use DataBindingUtil's default
 * component. The views are final and assigned only in the constructor.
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

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.worker.R;

public abstract class ListitemWorkerOrderListBinding extends ViewDataBinding {

    public final OrderCardView cardView;

    public final TextView tvContent;

    public final ShapeTextView tvLeft;

    public final ShapeTextView tvRight;

    public final View viewLine;

    /**
     * The concrete subclass passes the views in this fixed parameter order, whatever slot order it
     * found them in.
     */
    protected ListitemWorkerOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        OrderCardView cardView, TextView tvContent, ShapeTextView tvLeft, ShapeTextView tvRight, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ListitemWorkerOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passing a parent with attachToRoot false still lets that parent supply layout params,
        // which suits list items.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemWorkerOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemWorkerOrderListBinding>inflateInternal(inflater, R.layout.listitem_worker_order_list, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemWorkerOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemWorkerOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: no parent is used, so no layout params come from a container.
        return ViewDataBinding.<ListitemWorkerOrderListBinding>inflateInternal(inflater, R.layout.listitem_worker_order_list, null, false, component);
    }

    public static ListitemWorkerOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemWorkerOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for the view; this holds only when the view came from this same
        // layout.
        return (ListitemWorkerOrderListBinding)bind(component, view, R.layout.listitem_worker_order_list);
    }
}
