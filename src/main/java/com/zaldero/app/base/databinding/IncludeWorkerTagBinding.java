/*
 * Abstract binding for the worker-tag layout, whose root is the text view itself; the tag string
 * is kept in mData. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to their deprecated counterparts. Those counterparts give
 * R.layout.include_worker_tag to ViewDataBinding. The subclass implements setData and writes the
 * text.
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
 * Binding for include_worker_tag: one tag of a worker, the root text view itself.
 */
public abstract class IncludeWorkerTagBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mData;

  protected IncludeWorkerTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable java.lang.String data);

  @Nullable
  public java.lang.String getData() {
    // Null until setData runs or after it is given null.
    return mData;
  }

  @NonNull
  public static IncludeWorkerTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeWorkerTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeWorkerTagBinding>inflateInternal(inflater, R.layout.include_worker_tag, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeWorkerTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeWorkerTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the caller adds the returned root to a container itself.
    return ViewDataBinding.<IncludeWorkerTagBinding>inflateInternal(inflater, R.layout.include_worker_tag, null, false, component);
  }

  public static IncludeWorkerTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeWorkerTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under this layout id and casts it to this type.
    return (IncludeWorkerTagBinding)bind(component, view, R.layout.include_worker_tag);
  }
}
