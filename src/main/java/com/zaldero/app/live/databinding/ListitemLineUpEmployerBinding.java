/*
 * Binds the views of the listitem_line_up_employer layout to typed final fields, so callers reach
 * each child without searching the tree again. Callers enter through inflate, which inflates the
 * layout and passes the root to bind, or call bind directly with a root they already have. bind
 * looks up seventeen child ids in a fixed order and calls the private constructor only when every
 * one is found. The first id that is missing ends the lookup with a NullPointerException naming
 * that resource. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.DinproMediumTextView;
import com.zaldero.app.live.R;

public final class ListitemLineUpEmployerBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; a root of any other type fails with
   * ClassCastException when bind casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group has no children of its own; it sets the visibility of the views it
   * references, so changing it shows or hides those views together.
   */
  @NonNull
  public final Group groupCancel;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvEmployerName;

  @NonNull
  public final DinproMediumTextView tvPosition;

  @NonNull
  public final ShapeTextView tvPositionMsg;

  @NonNull
  public final ShapeTextView tvReplaceTag;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vPosition;

  @NonNull
  public final View viewLine;

  /**
   * Private, so only bind creates instances, and each field here has already passed a null check
   * in bind.
   */
  private ListitemLineUpEmployerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupCancel, @NonNull ImageView ivArrow, @NonNull ImageView ivHead,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvDownTime,
      @NonNull TextView tvEmployerName, @NonNull DinproMediumTextView tvPosition,
      @NonNull ShapeTextView tvPositionMsg, @NonNull ShapeTextView tvReplaceTag,
      @NonNull TextView tvRoomName, @NonNull TextView tvTag, @NonNull TextView tvTag1,
      @NonNull TextView tvUserInfo, @NonNull View vLine, @NonNull View vPosition,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupCancel = groupCancel;
    this.ivArrow = ivArrow;
    this.ivHead = ivHead;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvDownTime = tvDownTime;
    this.tvEmployerName = tvEmployerName;
    this.tvPosition = tvPosition;
    this.tvPositionMsg = tvPositionMsg;
    this.tvReplaceTag = tvReplaceTag;
    this.tvRoomName = tvRoomName;
    this.tvTag = tvTag;
    this.tvTag1 = tvTag1;
    this.tvUserInfo = tvUserInfo;
    this.vLine = vLine;
    this.vPosition = vPosition;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ListitemLineUpEmployerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it.
   */
  @NonNull
  public static ListitemLineUpEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params for the parent's
    // type, but attach is always false. Attaching happens below instead, so the inflated root
    // itself is bound rather than the parent that LayoutInflater would return on attach.
    View root = inflater.inflate(R.layout.listitem_line_up_employer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing-view failure can leave the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as one kept by a list view holder.
   */
  @NonNull
  public static ListitemLineUpEmployerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id that was missing.
    // The code after the block turns that id into an error; success returns from inside the block
    // and never reaches it.
    missingId: {
      // Ids are checked in this order, so when several are missing the error names the earliest.
      // For example, if tv_cancel and tv_tag are both absent, group_cancel, iv_arrow and iv_head
      // are found, id is R.id.tv_cancel at the break, and the message names tv_cancel.
      id = R.id.group_cancel;
      // findChildViewById returns null when no child has the id. The result is assigned straight
      // to the declared type, so a view of the wrong class throws ClassCastException here rather
      // than being reported as missing.
      Group groupCancel = ViewBindings.findChildViewById(rootView, id);
      if (groupCancel == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_down_time;
      TextView tvDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTime == null) {
        break missingId;
      }

      id = R.id.tv_employer_name;
      TextView tvEmployerName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployerName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      DinproMediumTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_position_msg;
      ShapeTextView tvPositionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionMsg == null) {
        break missingId;
      }

      id = R.id.tv_replace_tag;
      ShapeTextView tvReplaceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceTag == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_position;
      View vPosition = ViewBindings.findChildViewById(rootView, id);
      if (vPosition == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast of the root to ConstraintLayout happens
      // only here.
      return new ListitemLineUpEmployerBinding((ConstraintLayout) rootView, groupCancel, ivArrow,
          ivHead, tvCancel, tvContent, tvDownTime, tvEmployerName, tvPosition, tvPositionMsg,
          tvReplaceTag, tvRoomName, tvTag, tvTag1, tvUserInfo, vLine, vPosition, viewLine);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully filled binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
