/*
 * Holds typed references to the views of the popup_live_user_card layout so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind checks thirteen required
 * children, one ShapeImageView and twelve TextViews, in a fixed order and builds the binding only
 * when all are present. The root is cast to ConstraintLayout, so the layout's top element must be
 * that type. Every field then points into the same view tree that getRoot returns.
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

public final class PopupLiveUserCardBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete ConstraintLayout type rather than as a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final TextView tvCardInfo;

  @NonNull
  public final TextView tvChooseHe;

  @NonNull
  public final TextView tvCloseMic;

  @NonNull
  public final TextView tvDownWheat;

  @NonNull
  public final TextView tvHintOffer;

  @NonNull
  public final TextView tvHostForHe;

  @NonNull
  public final TextView tvInvitation;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOpenMic;

  @NonNull
  public final TextView tvRedPackage;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private PopupLiveUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivHead, @NonNull TextView tvCardInfo, @NonNull TextView tvChooseHe,
      @NonNull TextView tvCloseMic, @NonNull TextView tvDownWheat, @NonNull TextView tvHintOffer,
      @NonNull TextView tvHostForHe, @NonNull TextView tvInvitation, @NonNull TextView tvManager,
      @NonNull TextView tvNickname, @NonNull TextView tvOpenMic, @NonNull TextView tvRedPackage,
      @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvCardInfo = tvCardInfo;
    this.tvChooseHe = tvChooseHe;
    this.tvCloseMic = tvCloseMic;
    this.tvDownWheat = tvDownWheat;
    this.tvHintOffer = tvHintOffer;
    this.tvHostForHe = tvHostForHe;
    this.tvInvitation = tvInvitation;
    this.tvManager = tvManager;
    this.tvNickname = tvNickname;
    this.tvOpenMic = tvOpenMic;
    this.tvRedPackage = tvRedPackage;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a container.
   */
  @NonNull
  public static PopupLiveUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent's type.
    // It also makes the returned view this layout's own root rather than the parent. Attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.popup_live_user_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as its root is a ConstraintLayout that
   * contains every required id.
   */
  @NonNull
  public static PopupLiveUserCardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first child that was
    // not found.
    int id;
    // Each lookup leaves this labelled block on the first null, so reaching the return means all
    // thirteen views exist. Example: if iv_head is found but tv_card_info is absent, the block
    // exits at the second check with id equal to R.id.tv_card_info. None of the later ids is
    // looked up.
    missingId: {
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_card_info;
      TextView tvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
        break missingId;
      }

      id = R.id.tv_choose_he;
      TextView tvChooseHe = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseHe == null) {
        break missingId;
      }

      id = R.id.tv_close_mic;
      TextView tvCloseMic = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseMic == null) {
        break missingId;
      }

      id = R.id.tv_down_wheat;
      TextView tvDownWheat = ViewBindings.findChildViewById(rootView, id);
      if (tvDownWheat == null) {
        break missingId;
      }

      id = R.id.tv_hint_offer;
      TextView tvHintOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvHintOffer == null) {
        break missingId;
      }

      id = R.id.tv_host_for_he;
      TextView tvHostForHe = ViewBindings.findChildViewById(rootView, id);
      if (tvHostForHe == null) {
        break missingId;
      }

      id = R.id.tv_invitation;
      TextView tvInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitation == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_open_mic;
      TextView tvOpenMic = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMic == null) {
        break missingId;
      }

      id = R.id.tv_red_package;
      TextView tvRedPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPackage == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new PopupLiveUserCardBinding((ConstraintLayout) rootView, ivHead, tvCardInfo,
          tvChooseHe, tvCloseMic, tvDownWheat, tvHintOffer, tvHostForHe, tvInvitation, tvManager,
          tvNickname, tvOpenMic, tvRedPackage, tvRefuse);
    }
    // Reached only through a break; turns the numeric id into its full resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
