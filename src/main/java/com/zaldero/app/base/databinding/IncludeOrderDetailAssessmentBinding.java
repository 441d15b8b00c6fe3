/*
 * Declares the binding type for the include_order_detail_assessment layout, with its assessment
 * and guarantee text views as public final fields. The inflate overloads without a component fall
 * through to the ones that take DataBindingUtil.getDefaultComponent(), and these call
 * inflateInternal with this layout's id. bind wraps a view that is already inflated and casts the
 * result to this type.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public abstract class IncludeOrderDetailAssessmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAssessment;

  @NonNull
  public final TextView tvGuarantee;

  /**
   * The concrete subclass supplies the two text views after it maps them from the layout;
   * _localFieldCount is how many observables it tracks.
   */
  protected IncludeOrderDetailAssessmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAssessment, TextView tvGuarantee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAssessment = tvAssessment;
    this.tvGuarantee = tvGuarantee;
  }

  @NonNull
  public static IncludeOrderDetailAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderDetailAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.include_order_detail_assessment into root; attachToRoot decides whether
    // the view is added to root right away.
    return ViewDataBinding.<IncludeOrderDetailAssessmentBinding>inflateInternal(inflater, R.layout.include_order_detail_assessment, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderDetailAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<IncludeOrderDetailAssessmentBinding>inflateInternal(inflater, R.layout.include_order_detail_assessment, null, false, component);
  }

  public static IncludeOrderDetailAssessmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailAssessmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails for a view that was inflated from a layout whose binding is not of this type.
    return (IncludeOrderDetailAssessmentBinding)bind(component, view, R.layout.include_order_detail_assessment);
  }
}
