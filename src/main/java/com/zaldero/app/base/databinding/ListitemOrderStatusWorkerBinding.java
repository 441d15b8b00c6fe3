/*
 * Provides a typed handle to a list-item layout whose only exposed view is a nested RecyclerView.
 * It holds one bindable Data value from OrderStatusWorkerView. The setter is abstract, so a
 * concrete subclass decides how that Data reaches the views. Every static factory inflates or
 * binds through ViewDataBinding helpers keyed by listitem_order_status_worker. The
 * default-component overloads delegate to the deprecated ones.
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
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.order.OrderStatusWorkerView;

public abstract class ListitemOrderStatusWorkerBinding extends ViewDataBinding {
  /**
   * Final once construction ends. Typed as the app's own RecyclerView widget.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * The single bindable value. getData returns it unchanged.
   */
  @Bindable
  protected OrderStatusWorkerView.Data mData;

  protected ListitemOrderStatusWorkerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvContent) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  /**
   * A subclass stores the value and decides when the row is refreshed.
   */
  public abstract void setData(@Nullable OrderStatusWorkerView.Data data);

  @Nullable
  public OrderStatusWorkerView.Data getData() {
    return mData;
  }

  @NonNull
  public static ListitemOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true. Otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<ListitemOrderStatusWorkerBinding>inflateInternal(inflater, R.layout.listitem_order_status_worker, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemOrderStatusWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller is responsible for adding the returned root.
    return ViewDataBinding.<ListitemOrderStatusWorkerBinding>inflateInternal(inflater, R.layout.listitem_order_status_worker, null, false, component);
  }

  public static ListitemOrderStatusWorkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemOrderStatusWorkerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view that was already inflated from listitem_order_status_worker.
    return (ListitemOrderStatusWorkerBinding)bind(component, view, R.layout.listitem_order_status_worker);
  }
}
