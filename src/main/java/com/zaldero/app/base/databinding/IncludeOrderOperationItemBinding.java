/*
 * Declares the typed binding for one operation item, an icon over a label, with plain String and
 * Drawable variables. The values are not observable, so they change only through setContent and
 * setIcon, which a subclass implements. The static inflate and bind overloads build an instance
 * from the layout id, and those without a component pass DataBindingUtil's default one.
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

/**
 * Binding for include_order_operation_item: one operation of the order status page, an icon over
 * its label.
 */
public abstract class IncludeOrderOperationItemBinding extends ViewDataBinding {
  /**
   * The label text; it stays null until setContent runs.
   */
  @Bindable
  protected java.lang.String mContent;

  /**
   * The icon drawable, likewise null until setIcon is called.
   */
  @Bindable
  protected android.graphics.drawable.Drawable mIcon;

  /**
   * The layout has no views with ids, so no view fields are passed up.
   */
  protected IncludeOrderOperationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value and schedules a rebind; getContent only returns the stored
   * field.
   */
  public abstract void setContent(@Nullable java.lang.String content);

  @Nullable
  public java.lang.String getContent() {
    return mContent;
  }

  /**
   * The same contract as setContent, for the drawable.
   */
  public abstract void setIcon(@Nullable android.graphics.drawable.Drawable icon);

  @Nullable
  public android.graphics.drawable.Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static IncludeOrderOperationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderOperationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates include_order_operation_item, attaching to root only when both root and
    // attachToRoot allow it.
    return ViewDataBinding.<IncludeOrderOperationItemBinding>inflateInternal(inflater, R.layout.include_order_operation_item, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderOperationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderOperationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds a detached item that the caller adds to a container itself.
    return ViewDataBinding.<IncludeOrderOperationItemBinding>inflateInternal(inflater, R.layout.include_order_operation_item, null, false, component);
  }

  public static IncludeOrderOperationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderOperationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from include_order_operation_item.
    return (IncludeOrderOperationItemBinding)bind(component, view, R.layout.include_order_operation_item);
  }
}
