/*
 * Binds the listitem_admin layout: a ConstraintLayout root holding a ShapeImageView, a
 * ShapeTextView and three TextViews, reached through the public final fields. inflate builds the
 * layout unattached and passes its root to bind. bind looks up the five children in field order,
 * then either constructs the binding or throws, naming the first id it could not find. The cast in
 * bind requires the root to be a ConstraintLayout.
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
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class ListitemAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvRemoveAdmin;

  @NonNull
  public final TextView tvSex;

  /**
   * Private; bind is the only path that creates instances, and it does so after confirming every
   * child exists.
   */
  private ListitemAdminBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeImageView ivHead,
      @NonNull TextView tvAge, @NonNull TextView tvName, @NonNull ShapeTextView tvRemoveAdmin,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.tvRemoveAdmin = tvRemoveAdmin;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it, so the returned view is the
    // item root itself.
    View root = inflater.inflate(R.layout.listitem_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAdminBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order iv_head, tv_age, tv_name, tv_remove_admin, tv_sex. If tv_name and
    // tv_sex are both absent, the message names tv_name, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remove_admin;
      ShapeTextView tvRemoveAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdmin == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      return new ListitemAdminBinding((ConstraintLayout) rootView, ivHead, tvAge, tvName,
          tvRemoveAdmin, tvSex);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
