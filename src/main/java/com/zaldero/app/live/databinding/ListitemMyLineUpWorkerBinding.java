/*
 * Inflates or wraps a second list-item layout and exposes its views as typed final fields. The
 * flow matches the other row bindings: either inflate overload creates the view tree, optionally
 * adds it to a parent, and hands it to bind. bind performs 19 id lookups in a fixed order and only
 * then calls the private constructor, so a returned instance never holds a null view. A layout
 * lacking any listed id cannot be bound at all and throws instead.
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

public final class ListitemMyLineUpWorkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupCancel;

  /**
   * Setting the visibility of this Group changes every view it references, so the enter-live block
   * can be shown or hidden as one.
   */
  @NonNull
  public final Group groupEnterLive;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final TextView tvCancelLineUp;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvEnterLive;

  /**
   * Here tv_offer is bound as a plain TextView while tvOfferMoney is a ShapeTextView; each lookup
   * is assigned to its declared type, so a layout whose view classes differ fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final ShapeTextView tvOfferMoney;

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
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private so that the only route to an instance is bind, after every lookup has returned a view.
   */
  private ListitemMyLineUpWorkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupCancel, @NonNull Group groupEnterLive, @NonNull ImageView ivArrow,
      @NonNull Layer layerBottom, @NonNull TextView tvCancelLineUp, @NonNull TextView tvContent,
      @NonNull TextView tvDownTime, @NonNull TextView tvEnterLive, @NonNull TextView tvOffer,
      @NonNull ShapeTextView tvOfferMoney, @NonNull DinproMediumTextView tvPosition,
      @NonNull ShapeTextView tvPositionMsg, @NonNull TextView tvRoomName, @NonNull TextView tvTag,
      @NonNull TextView tvTag1, @NonNull View vPosition, @NonNull View viewLine,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.groupCancel = groupCancel;
    this.groupEnterLive = groupEnterLive;
    this.ivArrow = ivArrow;
    this.layerBottom = layerBottom;
    this.tvCancelLineUp = tvCancelLineUp;
    this.tvContent = tvContent;
    this.tvDownTime = tvDownTime;
    this.tvEnterLive = tvEnterLive;
    this.tvOffer = tvOffer;
    this.tvOfferMoney = tvOfferMoney;
    this.tvPosition = tvPosition;
    this.tvPositionMsg = tvPositionMsg;
    this.tvRoomName = tvRoomName;
    this.tvTag = tvTag;
    this.tvTag1 = tvTag1;
    this.vPosition = vPosition;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost view passed to bind; adding it to a container shows the whole row.
    return rootView;
  }

  @NonNull
  public static ListitemMyLineUpWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root from its layout_ attributes until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMyLineUpWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attachToRoot stays false
    // so adding happens in the step below.
    View root = inflater.inflate(R.layout.listitem_my_line_up_worker, parent, false);
    // A true attachToParent with a null parent fails at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMyLineUpWorkerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.group_cancel;
      Group groupCancel = ViewBindings.findChildViewById(rootView, id);
      if (groupCancel == null) {
        break missingId;
      }

      id = R.id.group_enter_live;
      Group groupEnterLive = ViewBindings.findChildViewById(rootView, id);
      if (groupEnterLive == null) {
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

      id = R.id.tv_cancel_line_up;
      TextView tvCancelLineUp = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLineUp == null) {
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

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_offer_money;
      ShapeTextView tvOfferMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMoney == null) {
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

      // Reached only after all 19 views were found; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new ListitemMyLineUpWorkerBinding((ConstraintLayout) rootView, groupCancel,
          groupEnterLive, ivArrow, layerBottom, tvCancelLineUp, tvContent, tvDownTime, tvEnterLive,
          tvOffer, tvOfferMoney, tvPosition, tvPositionMsg, tvRoomName, tvTag, tvTag1, vPosition,
          viewLine, viewLine1, viewLine2);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
