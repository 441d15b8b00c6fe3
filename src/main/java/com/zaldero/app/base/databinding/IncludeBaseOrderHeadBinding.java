/*
 * Abstract data-binding class for the order head layout, with three String variables: head, name
 * and sex. Each is a bindable field with a getter here and an abstract setter that the
 * implementation fills in. The employer order card's binding includes this layout and pushes its
 * values in through these setters. The static factories inflate or bind this layout's id through
 * ViewDataBinding, using the default component unless one is given.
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
 * Binding for include_base_order_head: the avatar, name and sex of the person an order card
 * names. It has no views with ids; the three values are variables.
 */
public abstract class IncludeBaseOrderHeadBinding extends ViewDataBinding {
  /**
   * The implementation passes this value to BindingAdapter.imageUrl as the avatar's image source.
   */
  @Bindable
  protected java.lang.String mHead;

  @Bindable
  protected java.lang.String mName;

  /**
   * Kept as text and shown as-is; no conversion happens in the binding.
   */
  @Bindable
  protected java.lang.String mSex;

  protected IncludeBaseOrderHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // This layout observes no fields, so its implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The setters are abstract so the implementation can mark a dirty bit for each variable and
   * request a rebind; the getters only read the stored field.
   */
  public abstract void setHead(@Nullable java.lang.String head);

  @Nullable
  public java.lang.String getHead() {
    return mHead;
  }

  public abstract void setName(@Nullable java.lang.String name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  public abstract void setSex(@Nullable java.lang.String sex);

  @Nullable
  public java.lang.String getSex() {
    return mSex;
  }

  @NonNull
  public static IncludeBaseOrderHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component from DataBindingUtil is used when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseOrderHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBaseOrderHeadBinding>inflateInternal(inflater, R.layout.include_base_order_head, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeBaseOrderHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseOrderHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the head view is returned detached.
    return ViewDataBinding.<IncludeBaseOrderHeadBinding>inflateInternal(inflater, R.layout.include_base_order_head, null, false, component);
  }

  public static IncludeBaseOrderHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBaseOrderHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an inflated include_base_order_head.
    return (IncludeBaseOrderHeadBinding)bind(component, view, R.layout.include_base_order_head);
  }
}
