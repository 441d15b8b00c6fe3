/*
 * Abstract binding for the worker-money layout. It holds a LiveData of the money view's Data and
 * offers static factories that either inflate the layout or attach to a view that already exists.
 * Each inflate and bind overload without a component passes DataBindingUtil's default component to
 * its deprecated twin. That twin hands R.layout.include_order_status_worker_money to
 * ViewDataBinding. The concrete subclass decides how setData registers the LiveData and fills the
 * views.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zaldero.app.base.R;

/**
 * Binding for include_order_status_worker_money: what the worker is paid for the order and what
 * is asked of them.
 */
public abstract class IncludeOrderStatusWorkerMoneyBinding extends ViewDataBinding {
  /**
   * A LiveData rather than a plain value, so the binding can rebind when the held value changes,
   * not only when setData is called.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusWorkerMoneyView.Data> mData;

  protected IncludeOrderStatusWorkerMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass must also register the LiveData for observation here; assigning mData directly
   * would skip that.
   */
  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusWorkerMoneyView.Data> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusWorkerMoneyView.Data> getData() {
    // Returns the holder last given to setData, not its current value; null until setData runs.
    return mData;
  }

  @NonNull
  public static IncludeOrderStatusWorkerMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusWorkerMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // added to it.
    return ViewDataBinding.<IncludeOrderStatusWorkerMoneyBinding>inflateInternal(inflater, R.layout.include_order_status_worker_money, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusWorkerMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusWorkerMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the view gets no parent layout params and is attached nowhere.
    return ViewDataBinding.<IncludeOrderStatusWorkerMoneyBinding>inflateInternal(inflater, R.layout.include_order_status_worker_money, null, false, component);
  }

  public static IncludeOrderStatusWorkerMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusWorkerMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under this layout id and casts it to this type.
    return (IncludeOrderStatusWorkerMoneyBinding)bind(component, view, R.layout.include_order_status_worker_money);
  }
}
