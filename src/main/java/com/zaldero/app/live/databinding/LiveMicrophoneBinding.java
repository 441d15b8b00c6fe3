/*
 * Wraps the live_microphone layout so callers reach its 20 child views through typed final fields
 * instead of repeated id lookups. Both inflate overloads end in bind, which is the only path to an
 * instance. bind looks up each child in a fixed order and builds the object only if all of them
 * are found. If one is missing, it throws a NullPointerException naming the first absent id. The
 * instance holds the views but no other state, and getRoot returns the same ConstraintLayout that
 * was passed to bind.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.CircleProgressLiveView;
import com.zaldero.app.live.R;

public final class LiveMicrophoneBinding implements ViewBinding {
  /**
   * Root of the layout, held as the cast of the view given to bind, so getRoot returns that exact
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes every view it references, so the
   * offer views switch together.
   */
  @NonNull
  public final Group groupOffer;

  @NonNull
  public final Group groupRaiseHand;

  @NonNull
  public final ImageView ivEmployerSign;

  @NonNull
  public final ImageView ivForbiddenWords;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ShapeImageView ivMask;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ShapeImageView ivOfferBottom;

  @NonNull
  public final ShapeImageView ivOfferTop;

  @NonNull
  public final ImageView ivRaiseHand;

  @NonNull
  public final ShapeImageView ivSpeakMask;

  @NonNull
  public final ShapeTextView tvHostSign;

  @NonNull
  public final ShapeTextView tvName;

  @NonNull
  public final ShapeTextView tvOffer;

  @NonNull
  public final ShapeTextView tvOfflineTag;

  @NonNull
  public final ShapeTextView tvPosition;

  @NonNull
  public final ShapeTextView tvRaiseHand;

  /**
   * The tv prefix is misleading here: this is a CircleProgressLiveView, so TextView methods are
   * not available on it.
   */
  @NonNull
  public final CircleProgressLiveView tvSpeakProgress;

  @NonNull
  public final ShapeTextView tvUserState;

  /**
   * Private, so bind is the only caller, and every field is set once to a non-null view found
   * there.
   */
  private LiveMicrophoneBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupOffer,
      @NonNull Group groupRaiseHand, @NonNull ImageView ivEmployerSign,
      @NonNull ImageView ivForbiddenWords, @NonNull ShapeImageView ivHead, @NonNull ImageView ivLock,
      @NonNull ShapeImageView ivMask, @NonNull ImageView ivMic, @NonNull ShapeImageView ivOfferBottom,
      @NonNull ShapeImageView ivOfferTop, @NonNull ImageView ivRaiseHand,
      @NonNull ShapeImageView ivSpeakMask, @NonNull ShapeTextView tvHostSign,
      @NonNull ShapeTextView tvName, @NonNull ShapeTextView tvOffer,
      @NonNull ShapeTextView tvOfflineTag, @NonNull ShapeTextView tvPosition,
      @NonNull ShapeTextView tvRaiseHand, @NonNull CircleProgressLiveView tvSpeakProgress,
      @NonNull ShapeTextView tvUserState) {
    this.rootView = rootView;
    this.groupOffer = groupOffer;
    this.groupRaiseHand = groupRaiseHand;
    this.ivEmployerSign = ivEmployerSign;
    this.ivForbiddenWords = ivForbiddenWords;
    this.ivHead = ivHead;
    this.ivLock = ivLock;
    this.ivMask = ivMask;
    this.ivMic = ivMic;
    this.ivOfferBottom = ivOfferBottom;
    this.ivOfferTop = ivOfferTop;
    this.ivRaiseHand = ivRaiseHand;
    this.ivSpeakMask = ivSpeakMask;
    this.tvHostSign = tvHostSign;
    this.tvName = tvName;
    this.tvOffer = tvOffer;
    this.tvOfflineTag = tvOfflineTag;
    this.tvPosition = tvPosition;
    this.tvRaiseHand = tvRaiseHand;
    this.tvSpeakProgress = tvSpeakProgress;
    this.tvUserState = tvUserState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against a container, and the
   * caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static LiveMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and bind receives that root. The parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.live_microphone, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMicrophoneBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported below.
    int id;
    // id always holds the id tried last, so the first missing view in this order is the one
    // reported. For example, if both tv_name and tv_offer are absent, only tv_name is named.
    missingId: {
      id = R.id.group_offer;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // unchecked to the declared type, so a view of another class throws ClassCastException at
      // this assignment rather than returning null.
      Group groupOffer = ViewBindings.findChildViewById(rootView, id);
      if (groupOffer == null) {
        break missingId;
      }

      id = R.id.group_raise_hand;
      Group groupRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (groupRaiseHand == null) {
        break missingId;
      }

      id = R.id.iv_employer_sign;
      ImageView ivEmployerSign = ViewBindings.findChildViewById(rootView, id);
      if (ivEmployerSign == null) {
        break missingId;
      }

      id = R.id.iv_forbidden_words;
      ImageView ivForbiddenWords = ViewBindings.findChildViewById(rootView, id);
      if (ivForbiddenWords == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ShapeImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_offer_bottom;
      ShapeImageView ivOfferBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferBottom == null) {
        break missingId;
      }

      id = R.id.iv_offer_top;
      ShapeImageView ivOfferTop = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferTop == null) {
        break missingId;
      }

      id = R.id.iv_raise_hand;
      ImageView ivRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRaiseHand == null) {
        break missingId;
      }

      id = R.id.iv_speak_mask;
      ShapeImageView ivSpeakMask = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakMask == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      ShapeTextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ShapeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      ShapeTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_offline_tag;
      ShapeTextView tvOfflineTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTag == null) {
        break missingId;
      }

      id = R.id.tv_position;
      ShapeTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_raise_hand;
      ShapeTextView tvRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (tvRaiseHand == null) {
        break missingId;
      }

      id = R.id.tv_speak_progress;
      CircleProgressLiveView tvSpeakProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakProgress == null) {
        break missingId;
      }

      id = R.id.tv_user_state;
      ShapeTextView tvUserState = ViewBindings.findChildViewById(rootView, id);
      if (tvUserState == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LiveMicrophoneBinding((ConstraintLayout) rootView, groupOffer, groupRaiseHand,
          ivEmployerSign, ivForbiddenWords, ivHead, ivLock, ivMask, ivMic, ivOfferBottom,
          ivOfferTop, ivRaiseHand, ivSpeakMask, tvHostSign, tvName, tvOffer, tvOfflineTag,
          tvPosition, tvRaiseHand, tvSpeakProgress, tvUserState);
    }
    // getResourceName returns the full "package:id/entry" form, which becomes the exception
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that expect a missing view must catch NullPointerException, because this is the only
    // failure signal bind gives.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
