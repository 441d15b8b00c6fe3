/*
 * Gives typed access to the popup_live_worker_hint layout. Its ShapeConstraintLayout root must
 * contain a ShapeImageView with id iv_head and a TextView with id tv_title. Inflation and binding
 * share one path through bind, which throws if either child is missing.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.live.R;

public final class PopupLiveWorkerHintBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveWorkerHintBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeImageView ivHead, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveWorkerHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveWorkerHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params, then attaches with addView if asked. A
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_live_worker_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveWorkerHintBinding bind(@NonNull View rootView) {
    int id;
    // iv_head is checked before tv_title, so when both are absent the error names iv_head.
    missingId: {
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other ViewGroup type.
      return new PopupLiveWorkerHintBinding((ShapeConstraintLayout) rootView, ivHead, tvTitle);
    }
    // Runs only after a break and reports the missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
