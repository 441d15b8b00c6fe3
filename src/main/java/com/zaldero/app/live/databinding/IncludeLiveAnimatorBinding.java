/*
 * Binds the include_live_animator layout, a ConstraintLayout root holding images, a title, a
 * progress text and nested shape layouts, to typed fields. inflate creates the tree and then uses
 * bind. bind takes the root itself as clCarAnimator and then looks up eight children by id in a
 * fixed order. The first child that is missing stops the lookups and leads to an exception with
 * that id's name, so a returned binding always has every field set.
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

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.OverImageView;
import com.zaldero.app.live.R;

public final class IncludeLiveAnimatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed under a second name. It is not a child found by
   * id, so bind never reports it as missing.
   */
  @NonNull
  public final ConstraintLayout clCarAnimator;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView ivFirework;

  @NonNull
  public final ImageView ivMicSpeak;

  @NonNull
  public final ShapeConstraintLayout layOtherGrabSpeaking;

  @NonNull
  public final OverImageView overImg;

  @NonNull
  public final ShapeTextView tvProcess;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeConstraintLayout vBackground;

  /**
   * Takes the root twice, once as rootView and once as clCarAnimator, and bind passes the same
   * reference for both.
   */
  private IncludeLiveAnimatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCarAnimator, @NonNull ImageView imgHead,
      @NonNull ImageView ivFirework, @NonNull ImageView ivMicSpeak,
      @NonNull ShapeConstraintLayout layOtherGrabSpeaking, @NonNull OverImageView overImg,
      @NonNull ShapeTextView tvProcess, @NonNull TextView tvTitle,
      @NonNull ShapeConstraintLayout vBackground) {
    this.rootView = rootView;
    this.clCarAnimator = clCarAnimator;
    this.imgHead = imgHead;
    this.ivFirework = ivFirework;
    this.ivMicSpeak = ivMicSpeak;
    this.layOtherGrabSpeaking = layOtherGrabSpeaking;
    this.overImg = overImg;
    this.tvProcess = tvProcess;
    this.tvTitle = tvTitle;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveAnimatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater so the root gets layout params that fit that parent, but
   * the view is added by addView only when attachToParent is true.
   */
  @NonNull
  public static IncludeLiveAnimatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_live_animator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveAnimatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      // Unlike the other fields, this needs no lookup or null check because it is the root. The
      // cast runs before any child is searched, so a root that is not a ConstraintLayout throws a
      // ClassCastException at once, before any missing-view check.
      ConstraintLayout clCarAnimator = (ConstraintLayout) rootView;

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.iv_firework;
      ImageView ivFirework = ViewBindings.findChildViewById(rootView, id);
      if (ivFirework == null) {
        break missingId;
      }

      id = R.id.iv_mic_speak;
      ImageView ivMicSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivMicSpeak == null) {
        break missingId;
      }

      id = R.id.lay_other_grab_speaking;
      ShapeConstraintLayout layOtherGrabSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (layOtherGrabSpeaking == null) {
        break missingId;
      }

      id = R.id.over_img;
      OverImageView overImg = ViewBindings.findChildViewById(rootView, id);
      if (overImg == null) {
        break missingId;
      }

      id = R.id.tv_process;
      ShapeTextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_background;
      ShapeConstraintLayout vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // The second cast is of the same object that clCarAnimator already holds, so it cannot fail
      // once the first cast succeeded.
      return new IncludeLiveAnimatorBinding((ConstraintLayout) rootView, clCarAnimator, imgHead,
          ivFirework, ivMicSpeak, layOtherGrabSpeaking, overImg, tvProcess, tvTitle, vBackground);
    }
    // Reports only the id being checked when the break fired. For example, if over_img is absent,
    // the message names over_img, while tv_process, tv_title and v_background are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
