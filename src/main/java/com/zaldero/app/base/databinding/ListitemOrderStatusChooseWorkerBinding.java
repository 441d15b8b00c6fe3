/*
 * Provides a typed handle to a list-item layout with three buttons, a container and a nested
 * RecyclerView. It holds one bindable Data value from OrderStatusChooseWorkerView. The setter is
 * abstract, so a subclass decides how that Data fills the row. Inflation and binding go through
 * ViewDataBinding helpers keyed by listitem_order_status_choose_worker. The other views in the
 * layout are not exposed here, and only the listed fields are available to callers.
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

import com.weldatro.framework.widget.button.ShapeButton;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView;

public abstract class ListitemOrderStatusChooseWorkerBinding extends ViewDataBinding {
  /**
   * btnChoose, btnRefuse and btnRemind are separate final references, so callers can attach click
   * handling to each one directly.
   */
  @NonNull
  public final ShapeButton btnChoose;

  @NonNull
  public final ShapeButton btnRefuse;

  @NonNull
  public final ShapeButton btnRemind;

  @NonNull
  public final ShapeLinearLayout llContainer;

  /**
   * Typed as the app's own RecyclerView widget from the widget package.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * The only bindable value. The subclass reads it to fill the row's text and image views.
   */
  @Bindable
  protected OrderStatusChooseWorkerView.Data mData;

  protected ListitemOrderStatusChooseWorkerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btnChoose, ShapeButton btnRefuse, ShapeButton btnRemind,
      ShapeLinearLayout llContainer, RecyclerView rvContent) {
    // _localFieldCount goes to ViewDataBinding for its observable-field tracking. The view
    // references are final once this returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChoose = btnChoose;
    this.btnRefuse = btnRefuse;
    this.btnRemind = btnRemind;
    this.llContainer = llContainer;
    this.rvContent = rvContent;
  }

  /**
   * A subclass stores the value and schedules the view refresh.
   */
  public abstract void setData(@Nullable OrderStatusChooseWorkerView.Data data);

  @Nullable
  public OrderStatusChooseWorkerView.Data getData() {
    return mData;
  }

  @NonNull
  public static ListitemOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ListitemOrderStatusChooseWorkerBinding>inflateInternal(inflater, R.layout.listitem_order_status_choose_worker, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller adds the row itself.
    return ViewDataBinding.<ListitemOrderStatusChooseWorkerBinding>inflateInternal(inflater, R.layout.listitem_order_status_choose_worker, null, false, component);
  }

  public static ListitemOrderStatusChooseWorkerBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemOrderStatusChooseWorkerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view that was already inflated from
    // listitem_order_status_choose_worker.
    return (ListitemOrderStatusChooseWorkerBinding)bind(component, view, R.layout.listitem_order_status_choose_worker);
  }
}
