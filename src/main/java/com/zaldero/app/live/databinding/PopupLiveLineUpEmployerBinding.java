/*
 * Binds the popup_live_line_up_employer layout: a ShapeConstraintLayout root with a close image, a
 * RecyclerView and a title. Callers either inflate through one of the two overloads or pass an
 * existing root straight to bind. bind resolves the three child ids in order and returns an
 * instance only when all of them exist; otherwise it throws with the missing id's name.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveLineUpEmployerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as the RecyclerView type imported in this file, so the view with id
   * rv_line_up_employer must be an instance of it or the assignment in bind fails.
   */
  @NonNull
  public final RecyclerView rvLineUpEmployer;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveLineUpEmployerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvLineUpEmployer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvLineUpEmployer = rvLineUpEmployer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveLineUpEmployerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveLineUpEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView below does the attaching and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.popup_live_line_up_employer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveLineUpEmployerBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Example: with iv_close missing, the first break fires and the message names iv_close, even
    // if the other two views are also missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_line_up_employer;
      RecyclerView rvLineUpEmployer = ViewBindings.findChildViewById(rootView, id);
      if (rvLineUpEmployer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ShapeConstraintLayout root; any other root type throws
      // ClassCastException.
      return new PopupLiveLineUpEmployerBinding((ShapeConstraintLayout) rootView, ivClose,
          rvLineUpEmployer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
