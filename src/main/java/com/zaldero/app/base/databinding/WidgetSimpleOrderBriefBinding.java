/*
 * Binds the widget_simple_order_brief layout to two variables, a nullable Boolean hasBack and a
 * BindingBeanOrderBrief orderBean, and exposes nine of its views as final fields. The inflate and
 * bind factories resolve that layout through ViewDataBinding. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones. Both setters are abstract, so a
 * subclass decides how each variable reaches the views.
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

import com.zaldero.app.base.R;
import com.zaldero.app.base.bean.binding.BindingBeanOrderBrief;
import com.zaldero.app.base.widget.DinproBoldTextView;

public abstract class WidgetSimpleOrderBriefBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOrderLogo;

  @NonNull
  public final View lineV1;

  @NonNull
  public final TextView tvMoneyLabel;

  @NonNull
  public final DinproBoldTextView tvMoneyValue;

  @NonNull
  public final TextView tvOrderStatusZh;

  @NonNull
  public final TextView tvOrderWorkAddress;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartWeek;

  @NonNull
  public final View viewLine1;

  /**
   * Boxed, so it is null until setHasBack is called; code reading getHasBack has to handle null
   * rather than assume false.
   */
  @Bindable
  protected Boolean mHasBack;

  /**
   * Last bean passed to setOrderBean, or null before the first call.
   */
  @Bindable
  protected BindingBeanOrderBrief mOrderBean;

  /**
   * Receives views that the subclass has already resolved from the layout and keeps them in final
   * fields for callers.
   */
  protected WidgetSimpleOrderBriefBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOrderLogo, View lineV1, TextView tvMoneyLabel,
      DinproBoldTextView tvMoneyValue, TextView tvOrderStatusZh, TextView tvOrderWorkAddress,
      TextView tvStartDate, TextView tvStartWeek, View viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrderLogo = ivOrderLogo;
    this.lineV1 = lineV1;
    this.tvMoneyLabel = tvMoneyLabel;
    this.tvMoneyValue = tvMoneyValue;
    this.tvOrderStatusZh = tvOrderStatusZh;
    this.tvOrderWorkAddress = tvOrderWorkAddress;
    this.tvStartDate = tvStartDate;
    this.tvStartWeek = tvStartWeek;
    this.viewLine1 = viewLine1;
  }

  /**
   * Left to the subclass; the getter below only returns whatever mHasBack holds at the time.
   */
  public abstract void setHasBack(@Nullable Boolean hasBack);

  @Nullable
  public Boolean getHasBack() {
    return mHasBack;
  }

  public abstract void setOrderBean(@Nullable BindingBeanOrderBrief orderBean);

  @Nullable
  public BindingBeanOrderBrief getOrderBean() {
    return mOrderBean;
  }

  /**
   * The root only supplies layout parameters unless attachToRoot is true, in which case the
   * inflated view is also added to it.
   */
  @NonNull
  public static WidgetSimpleOrderBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetSimpleOrderBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetSimpleOrderBriefBinding>inflateInternal(inflater, R.layout.widget_simple_order_brief, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetSimpleOrderBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetSimpleOrderBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the returned root gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<WidgetSimpleOrderBriefBinding>inflateInternal(inflater, R.layout.widget_simple_order_brief, null, false, component);
  }

  public static WidgetSimpleOrderBriefBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetSimpleOrderBriefBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from widget_simple_order_brief; the cast narrows the general binding
    // returned by the base bind.
    return (WidgetSimpleOrderBriefBinding)bind(component, view, R.layout.widget_simple_order_brief);
  }
}
