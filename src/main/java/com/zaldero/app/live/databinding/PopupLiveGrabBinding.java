/*
 * Binds the popup_live_grab layout, whose ConstraintLayout root holds five required views: two
 * images, a LinearLayout and two text views. The inflate overloads create the tree and pass its
 * root to bind. bind looks up each view by id and fails fast on the first one that is absent;
 * otherwise it builds an instance whose final references callers read directly.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;

public final class PopupLiveGrabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final TextView tvGrabStatus;

  @NonNull
  public final TextView tvGrabTime;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the public fields can be
   * null.
   */
  private PopupLiveGrabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBottom,
      @NonNull ImageView ivCancel, @NonNull LinearLayout layContent,
      @NonNull TextView tvGrabStatus, @NonNull TextView tvGrabTime) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivCancel = ivCancel;
    this.layContent = layContent;
    this.tvGrabStatus = tvGrabStatus;
    this.tvGrabTime = tvGrabTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveGrabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, if given, only sets layout params. The
    // explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_live_grab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveGrabBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Example: if iv_bottom and iv_cancel are present but lay_content is absent, the third check
    // breaks out with id equal to R.id.lay_content.
    missingId: {
      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.tv_grab_status;
      TextView tvGrabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabStatus == null) {
        break missingId;
      }

      id = R.id.tv_grab_time;
      TextView tvGrabTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabTime == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new PopupLiveGrabBinding((ConstraintLayout) rootView, ivBottom, ivCancel, layContent,
          tvGrabStatus, tvGrabTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name found on the
    // line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
