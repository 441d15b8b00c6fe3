/*
 * Inflates or wraps one list-item layout and keeps typed references to its views, so callers read
 * fields instead of searching by id. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor. bind looks up each required view under the root: either all
 * are found and packed into a new instance, or the first missing one raises an exception naming
 * its id. Apart from these view references the instance holds no state, and no field changes after
 * construction, so one binding can be kept for as long as its root view lives.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.DinproMediumTextView;
import com.zaldero.app.live.R;

public final class ListitemMyLineUpEmployerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Group fields are ConstraintLayout helpers: setting the visibility of a Group applies
   * it to every view the group references, so one call can show or hide a whole block of the row.
   */
  @NonNull
  public final Group groupCancel;

  @NonNull
  public final Group groupFinish;

  @NonNull
  public final Group groupLineUp;

  @NonNull
  public final Group groupPerfect;

  @NonNull
  public final ImageView ivArrow;

  /**
   * A Layer is a ConstraintLayout helper that applies its transforms to the views it references;
   * it is looked up like any other view and must be present in the layout.
   */
  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final TextView tvCancelLive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvEnterLive;

  @NonNull
  public final TextView tvFinishOrder;

  @NonNull
  public final TextView tvLineUpWorker;

  /**
   * tvOffer and tvPositionMsg are ShapeTextView and tvPosition is DinproMediumTextView; bind
   * assigns each lookup to that type, so a view with the right id but another class fails with
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final ShapeTextView tvOffer;

  @NonNull
  public final TextView tvPerfectOrder;

  @NonNull
  public final DinproMediumTextView tvPosition;

  @NonNull
  public final ShapeTextView tvPositionMsg;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final View vPosition;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine0;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  private ListitemMyLineUpEmployerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupCancel, @NonNull Group groupFinish, @NonNull Group groupLineUp,
      @NonNull Group groupPerfect, @NonNull ImageView ivArrow, @NonNull Layer layerBottom,
      @NonNull TextView tvCancelLive, @NonNull TextView tvContent, @NonNull TextView tvDownTime,
      @NonNull TextView tvEnterLive, @NonNull TextView tvFinishOrder,
      @NonNull TextView tvLineUpWorker, @NonNull ShapeTextView tvOffer,
      @NonNull TextView tvPerfectOrder, @NonNull DinproMediumTextView tvPosition,
      @NonNull ShapeTextView tvPositionMsg, @NonNull TextView tvRoomName, @NonNull TextView tvTag,
      @NonNull TextView tvTag1, @NonNull View vPosition, @NonNull View viewLine,
      @NonNull View viewLine0, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.groupCancel = groupCancel;
    this.groupFinish = groupFinish;
    this.groupLineUp = groupLineUp;
    this.groupPerfect = groupPerfect;
    this.ivArrow = ivArrow;
    this.layerBottom = layerBottom;
    this.tvCancelLive = tvCancelLive;
    this.tvContent = tvContent;
    this.tvDownTime = tvDownTime;
    this.tvEnterLive = tvEnterLive;
    this.tvFinishOrder = tvFinishOrder;
    this.tvLineUpWorker = tvLineUpWorker;
    this.tvOffer = tvOffer;
    this.tvPerfectOrder = tvPerfectOrder;
    this.tvPosition = tvPosition;
    this.tvPositionMsg = tvPositionMsg;
    this.tvRoomName = tvRoomName;
    this.tvTag = tvTag;
    this.tvTag1 = tvTag1;
    this.vPosition = vPosition;
    this.viewLine = viewLine;
    this.viewLine0 = viewLine0;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that bind received and cast to ConstraintLayout; callers add or show
    // this view, while the public fields are its descendants.
    return rootView;
  }

  @NonNull
  public static ListitemMyLineUpEmployerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMyLineUpEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the adding to the next step.
    View root = inflater.inflate(R.layout.listitem_my_line_up_employer, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any adding, so a layout that lacks a required view throws only after root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are missing only the first in this order is
   * reported: with tv_content and view_line3 both absent, the message names tv_content.
   */
  @NonNull
  public static ListitemMyLineUpEmployerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.group_cancel;
      Group groupCancel = ViewBindings.findChildViewById(rootView, id);
      if (groupCancel == null) {
        break missingId;
      }

      id = R.id.group_finish;
      Group groupFinish = ViewBindings.findChildViewById(rootView, id);
      if (groupFinish == null) {
        break missingId;
      }

      id = R.id.group_line_up;
      Group groupLineUp = ViewBindings.findChildViewById(rootView, id);
      if (groupLineUp == null) {
        break missingId;
      }

      id = R.id.group_perfect;
      Group groupPerfect = ViewBindings.findChildViewById(rootView, id);
      if (groupPerfect == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layer_bottom;
      Layer layerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layerBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel_live;
      TextView tvCancelLive = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLive == null) {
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

      id = R.id.tv_enter_live;
      TextView tvEnterLive = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterLive == null) {
        break missingId;
      }

      id = R.id.tv_finish_order;
      TextView tvFinishOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishOrder == null) {
        break missingId;
      }

      id = R.id.tv_line_up_worker;
      TextView tvLineUpWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvLineUpWorker == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      ShapeTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_perfect_order;
      TextView tvPerfectOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfectOrder == null) {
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

      id = R.id.view_line0;
      View viewLine0 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine0 == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view; the cast comes last, so a root that is not
      // a ConstraintLayout fails with ClassCastException only after every child was found.
      return new ListitemMyLineUpEmployerBinding((ConstraintLayout) rootView, groupCancel,
          groupFinish, groupLineUp, groupPerfect, ivArrow, layerBottom, tvCancelLive, tvContent,
          tvDownTime, tvEnterLive, tvFinishOrder, tvLineUpWorker, tvOffer, tvPerfectOrder,
          tvPosition, tvPositionMsg, tvRoomName, tvTag, tvTag1, vPosition, viewLine, viewLine0,
          viewLine1, viewLine2, viewLine3);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with empty fields; the
    // exception is unchecked and is not declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
