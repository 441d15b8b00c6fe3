/*
 * Holds typed references to the children of the listitem_line_up_employer_manager layout. Both
 * inflate overloads end in bind, which checks twelve child ids one after another and builds the
 * binding through the private constructor only when all are present. A missing id stops the checks
 * and raises a NullPointerException carrying that id's resource name. The root view is cast to
 * ConstraintLayout, so this layout must have one at its top.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.base.widget.DinproMediumTextView;
import com.zaldero.app.live.R;

public final class ListitemLineUpEmployerManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it comes from the cast in bind and is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvPerfect;

  @NonNull
  public final DinproMediumTextView tvPosition;

  @NonNull
  public final TextView tvPositionMsg;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final View vPosition;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, so a binding never exists with any of these references null.
   */
  private ListitemLineUpEmployerManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvContent, @NonNull TextView tvDownTime,
      @NonNull TextView tvPerfect, @NonNull DinproMediumTextView tvPosition,
      @NonNull TextView tvPositionMsg, @NonNull TextView tvRoomName, @NonNull TextView tvTag,
      @NonNull TextView tvTag1, @NonNull TextView tvTransfer, @NonNull View vPosition,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvContent = tvContent;
    this.tvDownTime = tvDownTime;
    this.tvPerfect = tvPerfect;
    this.tvPosition = tvPosition;
    this.tvPositionMsg = tvPositionMsg;
    this.tvRoomName = tvRoomName;
    this.tvTag = tvTag;
    this.tvTag1 = tvTag1;
    this.tvTransfer = tvTransfer;
    this.vPosition = vPosition;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attach.
   */
  @NonNull
  public static ListitemLineUpEmployerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since parent.addView is called on it.
   */
  @NonNull
  public static ListitemLineUpEmployerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so that inflate returns the layout's own root. The parent
    // still supplies layout params, and attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.listitem_line_up_employer_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so if a view is missing the exception is thrown with the root
    // already in parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout, for example one reused by a list adapter. It returns
   * a complete binding or throws.
   */
  @NonNull
  public static ListitemLineUpEmployerManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break leaves the labelled block with id set to the id that was not found; only a
    // successful run returns from inside it.
    missingId: {
      // The order of these checks decides which id is reported. If tv_perfect and tv_transfer are
      // both absent, iv_arrow, tv_content and tv_down_time pass, and the error names tv_perfect.
      id = R.id.iv_arrow;
      // A null result means no child carries this id. A child of another class is not caught by
      // the null check and fails on assignment with ClassCastException.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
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

      id = R.id.tv_perfect;
      TextView tvPerfect = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfect == null) {
        break missingId;
      }

      id = R.id.tv_position;
      DinproMediumTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_position_msg;
      TextView tvPositionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionMsg == null) {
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

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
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

      // The root is cast to ConstraintLayout here, after every child check has passed.
      return new ListitemLineUpEmployerManagerBinding((ConstraintLayout) rootView, ivArrow,
          tvContent, tvDownTime, tvPerfect, tvPosition, tvPositionMsg, tvRoomName, tvTag, tvTag1,
          tvTransfer, vPosition, viewLine);
    }
    // Resolves the failed int id to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception, never as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
