/*
 * Declares the binding for the order-detail employer layout, exposing its one head view, with
 * static factories that either inflate that layout or bind a view already inflated from it. Each
 * non-deprecated factory forwards to its deprecated twin with DataBindingUtil's default component.
 * Only the twins call into the data-binding library with R.layout.include_order_detail_employer.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.HeadView;

public abstract class IncludeOrderDetailEmployerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view a subclass passes in.
   */
  @NonNull
  public final HeadView ivHead;

  protected IncludeOrderDetailEmployerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeadView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
  }

  @NonNull
  public static IncludeOrderDetailEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only lends
    // layout parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderDetailEmployerBinding>inflateInternal(inflater, R.layout.include_order_detail_employer, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailEmployerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<IncludeOrderDetailEmployerBinding>inflateInternal(inflater, R.layout.include_order_detail_employer, null, false, component);
  }

  public static IncludeOrderDetailEmployerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailEmployerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated include_order_detail_employer layout for the
    // returned binding to be of this type; otherwise the cast fails.
    return (IncludeOrderDetailEmployerBinding)bind(component, view, R.layout.include_order_detail_employer);
  }
}
