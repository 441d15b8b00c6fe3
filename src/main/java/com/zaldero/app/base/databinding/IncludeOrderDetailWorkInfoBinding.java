/*
 * Declares the binding for the order-detail work-info layout, exposing an image view, a
 * ShapeLinearLayout and two text views as final fields set in the constructor. Static factories
 * inflate R.layout.include_order_detail_work_info or bind a view inflated from it. Every plain
 * overload passes DataBindingUtil's default component to a deprecated overload that does the work.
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

import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.R;

public abstract class IncludeOrderDetailWorkInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ShapeLinearLayout llVoice;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvVoice;

  /**
   * Views arrive in field-name order, so a subclass must line each mapped view up with its own
   * parameter. The two TextViews, tvContent and tvVoice, could be swapped without a compile error.
   */
  protected IncludeOrderDetailWorkInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivVoice, ShapeLinearLayout llVoice, TextView tvContent,
      TextView tvVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVoice = ivVoice;
    this.llVoice = llVoice;
    this.tvContent = tvContent;
    this.tvVoice = tvVoice;
  }

  @NonNull
  public static IncludeOrderDetailWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root. False keeps it detached while still using
    // root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderDetailWorkInfoBinding>inflateInternal(inflater, R.layout.include_order_detail_work_info, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to a container.
    return ViewDataBinding.<IncludeOrderDetailWorkInfoBinding>inflateInternal(inflater, R.layout.include_order_detail_work_info, null, false, component);
  }

  public static IncludeOrderDetailWorkInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailWorkInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated work-info layout, otherwise the cast fails.
    return (IncludeOrderDetailWorkInfoBinding)bind(component, view, R.layout.include_order_detail_work_info);
  }
}
