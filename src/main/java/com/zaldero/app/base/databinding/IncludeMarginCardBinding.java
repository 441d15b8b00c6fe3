/*
 * Declares the typed view handles of the include_margin_card layout: an arrow ImageView, seven
 * TextViews and a divider View. The layout declares no bindable variable, so the class carries
 * views only. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.include_margin_card, which returns a concrete subclass already holding the
 * mapped views.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public abstract class IncludeMarginCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvMargin;

  @NonNull
  public final TextView tvMarginStatus;

  @NonNull
  public final TextView tvMsgPayNum;

  @NonNull
  public final TextView tvMsgPayType;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Subclasses pass views cast from their mapped array; this parameter order, not the slot
   * numbers, decides which field gets which view.
   */
  protected IncludeMarginCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, TextView tvMargin, TextView tvMarginStatus, TextView tvMsgPayNum,
      TextView tvMsgPayType, TextView tvPayNum, TextView tvPayType, TextView tvTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvMargin = tvMargin;
    this.tvMarginStatus = tvMarginStatus;
    this.tvMsgPayNum = tvMsgPayNum;
    this.tvMsgPayType = tvMsgPayType;
    this.tvPayNum = tvPayNum;
    this.tvPayType = tvPayType;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated root is
   * added to root, as LayoutInflater does.
   */
  @NonNull
  public static IncludeMarginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMarginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the returned binding to include_margin_card; the component is passed
    // through as given.
    return ViewDataBinding.<IncludeMarginCardBinding>inflateInternal(inflater, R.layout.include_margin_card, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMarginCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMarginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return ViewDataBinding.<IncludeMarginCardBinding>inflateInternal(inflater, R.layout.include_margin_card, null, false, component);
  }

  @NonNull
  public static IncludeMarginCardBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMarginCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind pick the binding class for include_margin_card before the cast.
    return (IncludeMarginCardBinding)bind(component, view, R.layout.include_margin_card);
  }
}
