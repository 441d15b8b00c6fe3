/*
 * Provides a typed handle to the countdown card layout. It exposes four views from that layout and
 * stores five bindable values: a colour, three strings and an order bean. Each setter is abstract,
 * so a concrete subclass decides how a stored value reaches the views. The getters only return
 * whatever was last stored. All the static factories end in one of two ViewDataBinding helpers,
 * and both helpers are keyed by the same layout resource, layout_order_countdown_card.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;
import com.zaldero.app.base.bean.res.EmployerOrderListVO;
import com.zaldero.app.base.widget.DinproBoldTextView;

public abstract class LayoutOrderCountdownCardBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned. The concrete binding passes the view it
   * mapped for R.id.line1.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvOrderCountDownTimeLabel1;

  @NonNull
  public final TextView tvOrderCountDownTimeLabel2;

  /**
   * Typed as DinproBoldTextView, so callers can use that widget's own API without a cast.
   */
  @NonNull
  public final DinproBoldTextView tvOrderCountDownTimeValue1;

  /**
   * This is a boxed Integer, so it can be null. Readers must handle an absent colour rather than
   * assume a value.
   */
  @Bindable
  protected Integer mValueColor;

  @Bindable
  protected String mValueLabel;

  @Bindable
  protected String mValueValue;

  @Bindable
  protected String mValueUnit;

  /**
   * Kept next to the display strings. getOrderBean returns it unchanged.
   */
  @Bindable
  protected EmployerOrderListVO mOrderBean;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it.
   * The four views are stored as final fields before any setter can run.
   */
  protected LayoutOrderCountdownCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line1, TextView tvOrderCountDownTimeLabel1, TextView tvOrderCountDownTimeLabel2,
      DinproBoldTextView tvOrderCountDownTimeValue1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.tvOrderCountDownTimeLabel1 = tvOrderCountDownTimeLabel1;
    this.tvOrderCountDownTimeLabel2 = tvOrderCountDownTimeLabel2;
    this.tvOrderCountDownTimeValue1 = tvOrderCountDownTimeValue1;
  }

  /**
   * Concrete subclasses store the value here and decide when the views are refreshed.
   */
  public abstract void setValueColor(@Nullable Integer valueColor);

  @Nullable
  public Integer getValueColor() {
    return mValueColor;
  }

  public abstract void setValueLabel(@Nullable String valueLabel);

  @Nullable
  public String getValueLabel() {
    return mValueLabel;
  }

  public abstract void setValueValue(@Nullable String valueValue);

  @Nullable
  public String getValueValue() {
    return mValueValue;
  }

  public abstract void setValueUnit(@Nullable String valueUnit);

  @Nullable
  public String getValueUnit() {
    return mValueUnit;
  }

  public abstract void setOrderBean(@Nullable EmployerOrderListVO orderBean);

  @Nullable
  public EmployerOrderListVO getOrderBean() {
    return mOrderBean;
  }

  @NonNull
  public static LayoutOrderCountdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that have no component reach the same inflateInternal
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOrderCountdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, the inflater uses it for layout parameters. The view is added to root
    // only when attachToRoot is true.
    return ViewDataBinding.<LayoutOrderCountdownCardBinding>inflateInternal(inflater, R.layout.layout_order_countdown_card, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOrderCountdownCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the parentless path, so the caller attaches the returned root view later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOrderCountdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false. The returned root therefore gets no parent layout parameters
    // until something adds it.
    return ViewDataBinding.<LayoutOrderCountdownCardBinding>inflateInternal(inflater, R.layout.layout_order_countdown_card, null, false, component);
  }

  public static LayoutOrderCountdownCardBinding bind(@NonNull View view) {
    // Fills in the default component and delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrderCountdownCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view that was already inflated from layout_order_countdown_card.
    return (LayoutOrderCountdownCardBinding)bind(component, view, R.layout.layout_order_countdown_card);
  }
}
