/*
 * Declares the binding for the order operations row: a bindable LiveData of the operation view's
 * Data and the operation view itself, each with an abstract setter and a plain getter. No view
 * fields are exposed. Every inflate and bind overload resolves to include_order_status_operation,
 * and the short forms use DataBindingUtil's default component.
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
 * Binding for include_order_status_operation: the row of thirteen operations of the order status
 * page. The items are includes without ids; data says which show, view takes their clicks.
 */
public abstract class IncludeOrderStatusOperationBinding extends ViewDataBinding {
  /**
   * Kept as LiveData, so a change to which operations show can reach the layout.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data> mData;

  /**
   * Receives the clicks on the operations; both getters return null until their setter has run.
   */
  @Bindable
  protected com.zaldero.app.base.widget.order.OrderStatusOperationView mView;

  protected IncludeOrderStatusOperationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOperationView.Data> getData() {
    return mData;
  }

  public abstract void setView(@Nullable com.zaldero.app.base.widget.order.OrderStatusOperationView view);

  @Nullable
  public com.zaldero.app.base.widget.order.OrderStatusOperationView getView() {
    return mView;
  }

  /**
   * Forwards to the four-argument form with the default component; attachToRoot decides whether
   * the new root is added to root.
   */
  @NonNull
  public static IncludeOrderStatusOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Despite the deprecation, this form does the work: inflateInternal inflates the layout id and
   * builds the matching binding.
   */
  @NonNull
  @Deprecated
  public static IncludeOrderStatusOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusOperationBinding>inflateInternal(inflater, R.layout.include_order_status_operation, root, attachToRoot, component);
  }

  /**
   * Equivalent to inflating with a null root and without attaching.
   */
  @NonNull
  public static IncludeOrderStatusOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusOperationBinding>inflateInternal(inflater, R.layout.include_order_status_operation, null, false, component);
  }

  /**
   * The cast in the two-argument form assumes the binding built for the view belongs to this
   * layout.
   */
  public static IncludeOrderStatusOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusOperationBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeOrderStatusOperationBinding)bind(component, view, R.layout.include_order_status_operation);
  }
}
