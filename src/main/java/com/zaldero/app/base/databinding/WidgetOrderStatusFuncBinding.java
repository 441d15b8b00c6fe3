/*
 * Binds the widget_order_status_func layout to one EmployerOrderListVO variable, orderBean, and
 * exposes six of its views as final fields. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal. The bind methods attach to a view that was already inflated
 * from it. The variants without a component pass DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones. Drawing is left to a subclass, which must implement
 * setOrderBean and copy the bean's values into the views.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.R;
import com.zaldero.app.base.bean.res.EmployerOrderListVO;

public abstract class WidgetOrderStatusFuncBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOrderStatusFuncMore;

  @NonNull
  public final View line2;

  @NonNull
  public final ShapeTextView sbOrderStatusStaus;

  @NonNull
  public final ShapeTextView sbOrderStatusStep;

  @NonNull
  public final TextView tvOrderStatusProcess;

  @NonNull
  public final TextView tvOrderStatusTime;

  /**
   * Holds the last bean passed to setOrderBean; it stays null until then, so getOrderBean can
   * return null.
   */
  @Bindable
  protected EmployerOrderListVO mOrderBean;

  /**
   * Stores view references that the subclass has already resolved from the layout, and passes the
   * local field count straight to the base class.
   */
  protected WidgetOrderStatusFuncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOrderStatusFuncMore, View line2, ShapeTextView sbOrderStatusStaus,
      ShapeTextView sbOrderStatusStep, TextView tvOrderStatusProcess, TextView tvOrderStatusTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrderStatusFuncMore = ivOrderStatusFuncMore;
    this.line2 = line2;
    this.sbOrderStatusStaus = sbOrderStatusStaus;
    this.sbOrderStatusStep = sbOrderStatusStep;
    this.tvOrderStatusProcess = tvOrderStatusProcess;
    this.tvOrderStatusTime = tvOrderStatusTime;
  }

  /**
   * The subclass implements this by storing the bean, marking it dirty and scheduling a rebind, so
   * the views change later rather than inside this call.
   */
  public abstract void setOrderBean(@Nullable EmployerOrderListVO orderBean);

  @Nullable
  public EmployerOrderListVO getOrderBean() {
    return mOrderBean;
  }

  /**
   * The root only supplies layout parameters unless attachToRoot is true, in which case the
   * inflated view is also added to it.
   */
  @NonNull
  public static WidgetOrderStatusFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetOrderStatusFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetOrderStatusFuncBinding>inflateInternal(inflater, R.layout.widget_order_status_func, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetOrderStatusFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetOrderStatusFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root view comes back detached and
    // without layout parameters from a container.
    return ViewDataBinding.<WidgetOrderStatusFuncBinding>inflateInternal(inflater, R.layout.widget_order_status_func, null, false, component);
  }

  public static WidgetOrderStatusFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetOrderStatusFuncBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from widget_order_status_func; the base bind returns a general
    // ViewDataBinding, hence the cast.
    return (WidgetOrderStatusFuncBinding)bind(component, view, R.layout.widget_order_status_func);
  }
}
