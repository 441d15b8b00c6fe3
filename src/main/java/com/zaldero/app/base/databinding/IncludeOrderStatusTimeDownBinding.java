/*
 * Declares the binding type for the include_order_status_time_down layout. Its views are public
 * final fields for direct use, plus one bindable variable, a TimeDownBean, whose setter is left to
 * the implementing subclass. The constructor receives every view from that subclass and stores
 * each once. Unlike the order and status bindings, the variable is a plain object rather than a
 * LiveData, so this type sets up no lifecycle observation. Instances come from the static inflate
 * and bind methods, which use R.layout.include_order_status_time_down with an optional binding
 * component.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.button.ShapeButton;
import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.DinproMediumTextView;
import com.zaldero.app.base.widget.OrderTimeDownView;
import com.zaldero.app.base.widget.order.OrderStatusTimeDownView;

public abstract class IncludeOrderStatusTimeDownBinding extends ViewDataBinding {
  /**
   * The three barriers are exposed like the other views; no bound data is attached to them in this
   * type.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ShapeButton btn;

  @NonNull
  public final ShapeConstraintLayout layBg;

  /**
   * Typed as OrderTimeDownView so callers can reach its own methods without casting.
   */
  @NonNull
  public final OrderTimeDownView progressCircle;

  /**
   * Each tv corner field has a matching Unit text view and a v image view with the same corner
   * name; the DinproMediumTextView fields are the ones without the Unit suffix.
   */
  @NonNull
  public final DinproMediumTextView tvLeftBottom;

  @NonNull
  public final TextView tvLeftBottomUnit;

  @NonNull
  public final DinproMediumTextView tvLeftTop;

  @NonNull
  public final TextView tvLeftTopUnit;

  /**
   * The four tvMag fields are plain TextView, like the Unit labels.
   */
  @NonNull
  public final TextView tvMagLeftBottom;

  @NonNull
  public final TextView tvMagRightBottom;

  @NonNull
  public final TextView tvMagRightTop;

  @NonNull
  public final TextView tvMagTopLeft;

  @NonNull
  public final DinproMediumTextView tvRightBottom;

  @NonNull
  public final TextView tvRightBottomUnit;

  @NonNull
  public final DinproMediumTextView tvRightTop;

  @NonNull
  public final TextView tvRightTopUnit;

  @NonNull
  public final ShapeImageView vLeftBottom;

  @NonNull
  public final ShapeImageView vLeftTop;

  @NonNull
  public final ShapeImageView vRightBottom;

  @NonNull
  public final ShapeImageView vRightTop;

  /**
   * Protected so the subclass can read it while binding; it changes only through setData.
   */
  @Bindable
  protected OrderStatusTimeDownView.TimeDownBean mData;

  /**
   * Parameters follow the field names in alphabetical order. A subclass must pass them in exactly
   * this order, because many share a type and a swapped pair would still compile.
   */
  protected IncludeOrderStatusTimeDownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier1, Barrier barrier2, Barrier barrier3,
      ShapeButton btn, ShapeConstraintLayout layBg, OrderTimeDownView progressCircle,
      DinproMediumTextView tvLeftBottom, TextView tvLeftBottomUnit,
      DinproMediumTextView tvLeftTop, TextView tvLeftTopUnit, TextView tvMagLeftBottom,
      TextView tvMagRightBottom, TextView tvMagRightTop, TextView tvMagTopLeft,
      DinproMediumTextView tvRightBottom, TextView tvRightBottomUnit,
      DinproMediumTextView tvRightTop, TextView tvRightTopUnit, ShapeImageView vLeftBottom,
      ShapeImageView vLeftTop, ShapeImageView vRightBottom, ShapeImageView vRightTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.btn = btn;
    this.layBg = layBg;
    this.progressCircle = progressCircle;
    this.tvLeftBottom = tvLeftBottom;
    this.tvLeftBottomUnit = tvLeftBottomUnit;
    this.tvLeftTop = tvLeftTop;
    this.tvLeftTopUnit = tvLeftTopUnit;
    this.tvMagLeftBottom = tvMagLeftBottom;
    this.tvMagRightBottom = tvMagRightBottom;
    this.tvMagRightTop = tvMagRightTop;
    this.tvMagTopLeft = tvMagTopLeft;
    this.tvRightBottom = tvRightBottom;
    this.tvRightBottomUnit = tvRightBottomUnit;
    this.tvRightTop = tvRightTop;
    this.tvRightTopUnit = tvRightTopUnit;
    this.vLeftBottom = vLeftBottom;
    this.vLeftTop = vLeftTop;
    this.vRightBottom = vRightBottom;
    this.vRightTop = vRightTop;
  }

  /**
   * Abstract so the subclass can mark the change and request a rebind.
   */
  public abstract void setData(OrderStatusTimeDownView.TimeDownBean data);

  public OrderStatusTimeDownView.TimeDownBean getData() {
    return mData;
  }

  @NonNull
  public static IncludeOrderStatusTimeDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which keeps callers off the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderStatusTimeDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusTimeDownBinding>inflateInternal(inflater, R.layout.include_order_status_time_down, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusTimeDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderStatusTimeDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params apply and the root stays detached.
    return ViewDataBinding.<IncludeOrderStatusTimeDownBinding>inflateInternal(inflater, R.layout.include_order_status_time_down, null, false, component);
  }

  public static IncludeOrderStatusTimeDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusTimeDownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (IncludeOrderStatusTimeDownBinding)bind(component, view, R.layout.include_order_status_time_down);
  }
}
