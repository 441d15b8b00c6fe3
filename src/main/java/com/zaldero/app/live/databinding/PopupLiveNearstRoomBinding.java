/*
 * Binds popup_live_nearst_room: a ConstraintLayout root holding a ShapeImageView, three
 * ShapeTextViews and three plain TextViews. The inflate overloads build the tree and defer to
 * bind. bind looks up all seven children by id in declaration order and stops at the first absent
 * one with a NullPointerException that names it. Because the constructor is private and only bind
 * calls it, every field of a returned binding refers to a view that was found.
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

public final class PopupLiveNearstRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHostAva;

  @NonNull
  public final ShapeTextView tvClose;

  @NonNull
  public final ShapeTextView tvCloseRoom;

  @NonNull
  public final ShapeTextView tvHostTag;

  @NonNull
  public final TextView tvLiveRoomInfo;

  @NonNull
  public final TextView tvLiveRoomName;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveNearstRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivHostAva, @NonNull ShapeTextView tvClose,
      @NonNull ShapeTextView tvCloseRoom, @NonNull ShapeTextView tvHostTag,
      @NonNull TextView tvLiveRoomInfo, @NonNull TextView tvLiveRoomName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHostAva = ivHostAva;
    this.tvClose = tvClose;
    this.tvCloseRoom = tvCloseRoom;
    this.tvHostTag = tvHostTag;
    this.tvLiveRoomInfo = tvLiveRoomInfo;
    this.tvLiveRoomName = tvLiveRoomName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveNearstRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveNearstRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.popup_live_nearst_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveNearstRoomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, so when several views are missing the message names
    // the earliest. For example, with both tv_close and tv_title absent, it names tv_close.
    missingId: {
      id = R.id.iv_host_ava;
      // findChildViewById is generic, so each local's declared type sets the cast. A view with
      // this id that is not a ShapeImageView would fail here with ClassCastException.
      ShapeImageView ivHostAva = ViewBindings.findChildViewById(rootView, id);
      if (ivHostAva == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ShapeTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_close_room;
      ShapeTextView tvCloseRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseRoom == null) {
        break missingId;
      }

      id = R.id.tv_host_tag;
      ShapeTextView tvHostTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHostTag == null) {
        break missingId;
      }

      id = R.id.tv_live_room_info;
      TextView tvLiveRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRoomInfo == null) {
        break missingId;
      }

      id = R.id.tv_live_room_name;
      TextView tvLiveRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRoomName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows up only after every child lookup
      // has succeeded.
      return new PopupLiveNearstRoomBinding((ConstraintLayout) rootView, ivHostAva, tvClose,
          tvCloseRoom, tvHostTag, tvLiveRoomInfo, tvLiveRoomName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
