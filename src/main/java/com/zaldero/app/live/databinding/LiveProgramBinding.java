/*
 * Wraps the live_program layout, exposing a list and a time label as final fields. Both inflate
 * overloads end in bind, which looks up rv_progress and then tv_time. It builds the object only if
 * both exist, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class LiveProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final ShapeTextView tvTime;

  private LiveProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvProgress, @NonNull ShapeTextView tvTime) {
    this.rootView = rootView;
    this.rvProgress = rvProgress;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. The parent,
    // when given, only supplies LayoutParams unless attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.live_program, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveProgramBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.rv_progress;
      // The type is the app's own com.zaldero.app.base.widget.RecyclerView. The layout has to
      // declare that class, or this assignment fails with ClassCastException.
      RecyclerView rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      ShapeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new LiveProgramBinding((ConstraintLayout) rootView, rvProgress, tvTime);
    }
    // Because id still holds the failed lookup, the message names rv_progress if both views are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
