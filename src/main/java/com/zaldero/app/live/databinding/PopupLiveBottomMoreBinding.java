/*
 * Binds the popup_live_bottom_more layout under a ShapeConstraintLayout root: four Layer helpers,
 * four images and four text views. inflate creates the root, attaches it by hand when asked and
 * passes it to bind. bind looks up the twelve ids in the order layers, images, texts, stopping at
 * the first absent one and throwing with its resource name, so a returned binding has every field
 * set.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.live.R;

public final class PopupLiveBottomMoreBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * Layer is a ConstraintLayout helper view; it is held by id like any other child, and if the
   * view under group_clear is of another type the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Layer groupClear;

  @NonNull
  public final Layer groupControl;

  @NonNull
  public final Layer groupManagement;

  @NonNull
  public final Layer groupWheat;

  @NonNull
  public final ImageView icLiveClose;

  @NonNull
  public final ImageView icLiveMin;

  @NonNull
  public final ImageView icLiveShare;

  @NonNull
  public final ImageView ivProcessControl;

  @NonNull
  public final TextView tvLiveClose;

  @NonNull
  public final TextView tvLiveMin;

  @NonNull
  public final TextView tvLiveShare;

  @NonNull
  public final TextView tvProcessControl;

  private PopupLiveBottomMoreBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Layer groupClear, @NonNull Layer groupControl, @NonNull Layer groupManagement,
      @NonNull Layer groupWheat, @NonNull ImageView icLiveClose, @NonNull ImageView icLiveMin,
      @NonNull ImageView icLiveShare, @NonNull ImageView ivProcessControl,
      @NonNull TextView tvLiveClose, @NonNull TextView tvLiveMin, @NonNull TextView tvLiveShare,
      @NonNull TextView tvProcessControl) {
    this.rootView = rootView;
    this.groupClear = groupClear;
    this.groupControl = groupControl;
    this.groupManagement = groupManagement;
    this.groupWheat = groupWheat;
    this.icLiveClose = icLiveClose;
    this.icLiveMin = icLiveMin;
    this.icLiveShare = icLiveShare;
    this.ivProcessControl = ivProcessControl;
    this.tvLiveClose = tvLiveClose;
    this.tvLiveMin = tvLiveMin;
    this.tvLiveShare = tvLiveShare;
    this.tvProcessControl = tvProcessControl;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters; the root is
    // then added manually so bind sees the same view either way, and a null parent with true fails
    // at addView.
    View root = inflater.inflate(R.layout.popup_live_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveBottomMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in declaration order: if group_wheat and tv_live_min were both absent, the break
    // comes at group_wheat and only that name reaches the message.
    missingId: {
      id = R.id.group_clear;
      // findChildViewById returns the result typed to the variable, so a view of the wrong class
      // under this id throws ClassCastException here instead of reaching the null check.
      Layer groupClear = ViewBindings.findChildViewById(rootView, id);
      if (groupClear == null) {
        break missingId;
      }

      id = R.id.group_control;
      Layer groupControl = ViewBindings.findChildViewById(rootView, id);
      if (groupControl == null) {
        break missingId;
      }

      id = R.id.group_management;
      Layer groupManagement = ViewBindings.findChildViewById(rootView, id);
      if (groupManagement == null) {
        break missingId;
      }

      id = R.id.group_wheat;
      Layer groupWheat = ViewBindings.findChildViewById(rootView, id);
      if (groupWheat == null) {
        break missingId;
      }

      // The image and text ids from here on share their names with those in popup_live_close;
      // since ids live in one R class, the same constants resolve in both layouts.
      id = R.id.ic_live_close;
      ImageView icLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (icLiveClose == null) {
        break missingId;
      }

      id = R.id.ic_live_min;
      ImageView icLiveMin = ViewBindings.findChildViewById(rootView, id);
      if (icLiveMin == null) {
        break missingId;
      }

      id = R.id.ic_live_share;
      ImageView icLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (icLiveShare == null) {
        break missingId;
      }

      id = R.id.iv_process_control;
      ImageView ivProcessControl = ViewBindings.findChildViewById(rootView, id);
      if (ivProcessControl == null) {
        break missingId;
      }

      id = R.id.tv_live_close;
      TextView tvLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveClose == null) {
        break missingId;
      }

      id = R.id.tv_live_min;
      TextView tvLiveMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMin == null) {
        break missingId;
      }

      id = R.id.tv_live_share;
      TextView tvLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveShare == null) {
        break missingId;
      }

      id = R.id.tv_process_control;
      TextView tvProcessControl = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessControl == null) {
        break missingId;
      }

      // All twelve children were found; the root is cast to ShapeConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new PopupLiveBottomMoreBinding((ShapeConstraintLayout) rootView, groupClear,
          groupControl, groupManagement, groupWheat, icLiveClose, icLiveMin, icLiveShare,
          ivProcessControl, tvLiveClose, tvLiveMin, tvLiveShare, tvProcessControl);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
