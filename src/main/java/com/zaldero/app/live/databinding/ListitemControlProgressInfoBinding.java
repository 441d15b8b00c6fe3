/*
 * Binds the listitem_control_progress_info layout, whose ConstraintLayout root holds a
 * ShapeTextView and two plain Views. inflate creates the layout unattached and hands its root to
 * bind. bind looks up the three children in order and builds the binding, or throws
 * NullPointerException naming the first id that is missing.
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
import com.zaldero.app.live.R;

public final class ListitemControlProgressInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvProgress;

  /**
   * vLeft and vRight are typed as View, so any view class under those ids satisfies bind.
   */
  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  private ListitemControlProgressInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvProgress, @NonNull View vLeft, @NonNull View vRight) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemControlProgressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemControlProgressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the item root and not the parent.
    View root = inflater.inflate(R.layout.listitem_control_progress_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemControlProgressInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is tv_progress, v_left, v_right; if v_left and v_right are both missing, the error
    // names v_left.
    missingId: {
      id = R.id.tv_progress;
      ShapeTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.v_left;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.v_right;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListitemControlProgressInfoBinding((ConstraintLayout) rootView, tvProgress, vLeft,
          vRight);
    }
    // The message uses the resource entry name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
