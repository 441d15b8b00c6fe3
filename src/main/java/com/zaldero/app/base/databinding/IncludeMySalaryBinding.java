/*
 * Holds the view handles of the include_my_salary layout, seven TextViews, plus a bindable mData
 * field holding a MutableLiveData of MySalaryView.MySalaryBean. setData is abstract, so the
 * subclass decides how the LiveData is observed and when views refresh, while getData only returns
 * the stored field. The static inflate and bind overloads wrap ViewDataBinding.inflateInternal and
 * bind with R.layout.include_my_salary, using the default component when none is passed.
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
import androidx.lifecycle.MutableLiveData;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.order.MySalaryView;

public abstract class IncludeMySalaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMsgMyNeed;

  @NonNull
  public final TextView tvMsgWelfare;

  @NonNull
  public final TextView tvMyNeed;

  @NonNull
  public final TextView tvMySalary;

  @NonNull
  public final TextView tvSalary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelfare;

  @Bindable
  protected MutableLiveData<MySalaryView.MySalaryBean> mData;

  /**
   * The subclass must pass its seven TextViews in this parameter order; each goes to the field of
   * the same name.
   */
  protected IncludeMySalaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMsgMyNeed, TextView tvMsgWelfare, TextView tvMyNeed, TextView tvMySalary,
      TextView tvSalary, TextView tvTitle, TextView tvWelfare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsgMyNeed = tvMsgMyNeed;
    this.tvMsgWelfare = tvMsgWelfare;
    this.tvMyNeed = tvMyNeed;
    this.tvMySalary = tvMySalary;
    this.tvSalary = tvSalary;
    this.tvTitle = tvTitle;
    this.tvWelfare = tvWelfare;
  }

  /**
   * The subclass shown here stores Data in mData, observes it as local field 0 and schedules a
   * rebind.
   */
  public abstract void setData(@Nullable MutableLiveData<MySalaryView.MySalaryBean> Data);

  @Nullable
  public MutableLiveData<MySalaryView.MySalaryBean> getData() {
    // Returns null until setData has been called.
    return mData;
  }

  @NonNull
  public static IncludeMySalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMySalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller adds the view to root itself.
    return ViewDataBinding.<IncludeMySalaryBinding>inflateInternal(inflater, R.layout.include_my_salary, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMySalaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMySalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root is not attached.
    return ViewDataBinding.<IncludeMySalaryBinding>inflateInternal(inflater, R.layout.include_my_salary, null, false, component);
  }

  @NonNull
  public static IncludeMySalaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMySalaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from include_my_salary instead of inflating a new one.
    return (IncludeMySalaryBinding)bind(component, view, R.layout.include_my_salary);
  }
}
