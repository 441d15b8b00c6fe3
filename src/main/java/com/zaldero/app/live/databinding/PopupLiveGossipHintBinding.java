/*
 * Gives typed access to the popup_live_gossip_hint layout: a ShapeConstraintLayout root plus seven
 * required child views. Both inflate overloads lead into bind. bind looks up each child by id
 * under the root and passes the results to the private constructor, so every instance holds
 * non-null references into one view tree.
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
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveGossipHintBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final Layer layHint;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final TextView tvHintTag;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView tvUpperWheat;

  /**
   * Private, so bind is the only way to build an instance, and bind has already rejected any
   * lookup that returned null.
   */
  private PopupLiveGossipHintBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivStatus, @NonNull Layer layHint, @NonNull ShapeTextView tvCancel,
      @NonNull TextView tvHintTag, @NonNull TextView tvHostSign, @NonNull TextView tvTitle,
      @NonNull ShapeTextView tvUpperWheat) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.layHint = layHint;
    this.tvCancel = tvCancel;
    this.tvHintTag = tvHintTag;
    this.tvHostSign = tvHostSign;
    this.tvTitle = tvTitle;
    this.tvUpperWheat = tvUpperWheat;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveGossipHintBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root that has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveGossipHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params and the attach happens
    // below instead. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.popup_live_gossip_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveGossipHintBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Lookups run in this fixed order and stop at the first miss. If iv_status is found but
    // lay_hint is not, id holds R.id.lay_hint when the break runs, and the message names that
    // entry.
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.lay_hint;
      Layer layHint = ViewBindings.findChildViewById(rootView, id);
      if (layHint == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint_tag;
      TextView tvHintTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTag == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upper_wheat;
      ShapeTextView tvUpperWheat = ViewBindings.findChildViewById(rootView, id);
      if (tvUpperWheat == null) {
        break missingId;
      }

      // The cast expects the root to be a ShapeConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PopupLiveGossipHintBinding((ShapeConstraintLayout) rootView, ivStatus, layHint,
          tvCancel, tvHintTag, tvHostSign, tvTitle, tvUpperWheat);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
