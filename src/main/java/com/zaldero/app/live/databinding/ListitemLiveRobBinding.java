/*
 * Binds a list item whose ConstraintLayout root holds a ShapeImageView and two TextViews. inflate
 * passes the root to bind, which requires iv_head, tv_msg and tv_name, in that order. It throws a
 * NullPointerException naming the first of them it cannot find.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.live.R;

public final class ListitemLiveRobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  private ListitemLiveRobBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivHead, @NonNull TextView tvMsg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveRobBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container: the root is left unattached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveRobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the root is added by hand only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_live_rob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveRobBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping the constructor and
    // reaching the throw; with tv_msg missing, tv_name is never searched for.
    missingId: {
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException once all three
      // children have been found.
      return new ListitemLiveRobBinding((ConstraintLayout) rootView, ivHead, tvMsg, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
