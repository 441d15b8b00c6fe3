/*
 * Declares the funcIcon and funcText variables for the widget_order_image_func layout and the
 * factories that inflate or bind it. No view fields are exposed, because the implementing class
 * keeps its views private. The no-component factories pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads. Those overloads call inflateInternal or bind with the fixed layout
 * id.
 */
package com.zaldero.app.base.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public abstract class WidgetOrderImageFuncBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and returned by getFuncIcon. It stays null until setFuncIcon is
   * called.
   */
  @Bindable
  protected Drawable mFuncIcon;

  @Bindable
  protected String mFuncText;

  /**
   * Passes no views, since the layout's views are resolved and held by the implementing class.
   */
  protected WidgetOrderImageFuncBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the implementing class can set its own dirty bit before requesting a rebind.
   */
  public abstract void setFuncIcon(@Nullable Drawable funcIcon);

  @Nullable
  public Drawable getFuncIcon() {
    return mFuncIcon;
  }

  public abstract void setFuncText(@Nullable String funcText);

  @Nullable
  public String getFuncText() {
    return mFuncText;
  }

  @NonNull
  public static WidgetOrderImageFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetOrderImageFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetOrderImageFuncBinding>inflateInternal(inflater, R.layout.widget_order_image_func, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetOrderImageFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetOrderImageFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetOrderImageFuncBinding>inflateInternal(inflater, R.layout.widget_order_image_func, null, false, component);
  }

  public static WidgetOrderImageFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetOrderImageFuncBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetOrderImageFuncBinding)bind(component, view, R.layout.widget_order_image_func);
  }
}
