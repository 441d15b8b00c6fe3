/*
 * Wraps a layout whose root is a single ShapeImageView in a typed holder. Both inflate overloads
 * hand the inflated root to bind, which casts it and stores that one view twice, as the root and
 * as ivHead.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.live.R;

public final class ListitemLiveOrderFormWorkerBinding implements ViewBinding {
  @NonNull
  private final ShapeImageView rootView;

  @NonNull
  public final ShapeImageView ivHead;

  private ListitemLiveOrderFormWorkerBinding(@NonNull ShapeImageView rootView,
      @NonNull ShapeImageView ivHead) {
    this.rootView = rootView;
    this.ivHead = ivHead;
  }

  @Override
  @NonNull
  public ShapeImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveOrderFormWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveOrderFormWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.listitem_live_order_form_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveOrderFormWorkerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing is searched for: the root is cast directly, so ivHead and getRoot() return the same
    // object, and a root of another type fails with ClassCastException.
    ShapeImageView _rootView = (ShapeImageView) rootView;
    return new ListitemLiveOrderFormWorkerBinding((ShapeImageView) rootView, _rootView);
  }
}
