/*
 * Abstract data-binding class for the employer order card layout. It declares one bindable
 * variable, a MutableLiveData of the card data, with a getter here and a setter the concrete
 * binding implements. The inflate and bind factories all end in ViewDataBinding.inflateInternal or
 * bind with this layout's id, using the default binding component unless a component is passed.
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
 * Binding for include_base_employer_order_content, the order card of the employer side. Its views
 * are bound from the data LiveData; none has an id.
 */
public abstract class IncludeBaseEmployerOrderContentBinding extends ViewDataBinding {
  /**
   * Holds the LiveData object, not a snapshot of its value; the concrete binding observes it, so
   * later values reach the views without another setData call.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data> mData;

  /**
   * _localFieldCount is how many observables the subclass watches; the employer card
   * implementation passes 1, for this LiveData.
   */
  protected IncludeBaseEmployerOrderContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.EmployerOrderCardView.Data> getData() {
    // Returns the same reference last given to setData, or null before any call.
    return mData;
  }

  @NonNull
  public static IncludeBaseEmployerOrderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseEmployerOrderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<IncludeBaseEmployerOrderContentBinding>inflateInternal(inflater, R.layout.include_base_employer_order_content, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeBaseEmployerOrderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseEmployerOrderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the view comes back detached and without
    // a parent's layout params.
    return ViewDataBinding.<IncludeBaseEmployerOrderContentBinding>inflateInternal(inflater, R.layout.include_base_employer_order_content, null, false, component);
  }

  public static IncludeBaseEmployerOrderContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBaseEmployerOrderContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated include_base_employer_order_content, since the
    // result is cast to this binding type.
    return (IncludeBaseEmployerOrderContentBinding)bind(component, view, R.layout.include_base_employer_order_content);
  }
}
