/*
 * Binds a ShapeConstraintLayout holding eleven children, including a ConstraintLayout Group, a
 * RecyclerView, several DinproMediumTextView fields and tag text views. Inflate reads the layout
 * and passes its root to bind, which resolves each child by id in a fixed order. It then passes
 * them all to the private constructor. A single absent id makes bind throw, so callers never see a
 * partly filled binding.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.DinproMediumTextView;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

/**
 * 排麦时信息

*/
public final class LiveLineUpInfoBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * A Group is a ConstraintLayout helper that is looked up like any child, so it needs its own id
   * inside this layout.
   */
  @NonNull
  public final Group groupUserSpeak;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ShapeImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvHead;

  @NonNull
  public final DinproMediumTextView tvInfo;

  /**
   * tvNum, tvInfo and tvTime share the DinproMediumTextView class. A plain TextView under any of
   * their ids would fail the assignment cast in bind.
   */
  @NonNull
  public final DinproMediumTextView tvNum;

  @NonNull
  public final ShapeTextView tvOffer;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final DinproMediumTextView tvTime;

  private LiveLineUpInfoBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Group groupUserSpeak, @NonNull ImageView ivArrow, @NonNull ShapeImageView ivBg,
      @NonNull ImageView ivHead, @NonNull RecyclerView rvHead,
      @NonNull DinproMediumTextView tvInfo, @NonNull DinproMediumTextView tvNum,
      @NonNull ShapeTextView tvOffer, @NonNull TextView tvTag1, @NonNull TextView tvTag2,
      @NonNull DinproMediumTextView tvTime) {
    this.rootView = rootView;
    this.groupUserSpeak = groupUserSpeak;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.rvHead = rvHead;
    this.tvInfo = tvInfo;
    this.tvNum = tvNum;
    this.tvOffer = tvOffer;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLineUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLineUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching returns the layout root and still applies the
    // parent's layout parameters.
    View root = inflater.inflate(R.layout.live_line_up_info, parent, false);
    // attachToParent true calls addView on parent directly, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLineUpInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup first stores its id, so a break leaves id on the first missing view. For
    // example, if tv_tag2 is absent, tv_time is never searched and the message names tv_tag2.
    missingId: {
      id = R.id.group_user_speak;
      Group groupUserSpeak = ViewBindings.findChildViewById(rootView, id);
      if (groupUserSpeak == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rv_head;
      // rvHead is the RecyclerView from com.zaldero.app.base.widget. A view of another class
      // under rv_head fails the cast on this assignment.
      RecyclerView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.tv_info;
      DinproMediumTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_num;
      DinproMediumTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      ShapeTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      DinproMediumTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root must be a ShapeConstraintLayout, or
      // this cast throws ClassCastException.
      return new LiveLineUpInfoBinding((ShapeConstraintLayout) rootView, groupUserSpeak, ivArrow,
          ivBg, ivHead, rvHead, tvInfo, tvNum, tvOffer, tvTag1, tvTag2, tvTime);
    }
    // getResourceName converts the stored id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
