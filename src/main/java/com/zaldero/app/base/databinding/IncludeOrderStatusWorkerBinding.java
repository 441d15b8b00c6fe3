/*
 * Declares the binding for the workers block. It exposes the RecyclerView rvContent and two
 * bindable LiveData fields: totalMoney, a String, and data, the list of worker Data. The concrete
 * binding overrides both setters to observe the LiveData and redraw the count and the total. Every
 * static inflate and bind overload uses include_order_status_worker, the short ones with
 * DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.zaldero.app.base.R;

/**
 * Binding for include_order_status_worker: the workers of an order and what they cost in all.
 */
public abstract class IncludeOrderStatusWorkerBinding extends ViewDataBinding {
  /**
   * The list view, found by its id. This binding only exposes it; nothing here sets its adapter or
   * items.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * The total is already a string, so the binding does no formatting on it.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<java.lang.String> mTotalMoney;

  /**
   * Only the size of this list is read by the binding, for the header; the items themselves are
   * not drawn by it.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusWorkerView.Data>> mData;

  /**
   * rvContent arrives already cast by the subclass from the mapped views.
   */
  protected IncludeOrderStatusWorkerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  public abstract void setTotalMoney(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> totalMoney);

  @Nullable
  public androidx.lifecycle.MutableLiveData<java.lang.String> getTotalMoney() {
    return mTotalMoney;
  }

  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusWorkerView.Data>> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusWorkerView.Data>> getData() {
    return mData;
  }

  /**
   * Forwards with the default component; attachToRoot decides whether the new root joins root.
   */
  @NonNull
  public static IncludeOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusWorkerBinding>inflateInternal(inflater, R.layout.include_order_status_worker, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusWorkerBinding>inflateInternal(inflater, R.layout.include_order_status_worker, null, false, component);
  }

  /**
   * The layout id passed on selects which binding DataBindingUtil builds for the view.
   */
  public static IncludeOrderStatusWorkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusWorkerBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeOrderStatusWorkerBinding)bind(component, view, R.layout.include_order_status_worker);
  }
}
