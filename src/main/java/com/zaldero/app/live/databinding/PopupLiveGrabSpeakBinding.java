/*
 * Binds the popup_live_grab_speak layout: a ShapeConstraintLayout root with an image, an
 * OverImageView, a cancel ShapeTextView, a title and a nested ShapeConstraintLayout held in
 * vBackground. Inflation always goes through bind. bind resolves the five child ids in order and
 * either returns a fully populated instance or throws, naming the first id it could not find.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.OverImageView;
import com.zaldero.app.live.R;

public final class PopupLiveGrabSpeakBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivMicSpeak;

  @NonNull
  public final OverImageView overImg;

  @NonNull
  public final ShapeTextView tvCancelSpeak;

  @NonNull
  public final TextView tvTitle;

  /**
   * This view is found by id among the root's descendants, so it is a different view from the one
   * getRoot returns.
   */
  @NonNull
  public final ShapeConstraintLayout vBackground;

  private PopupLiveGrabSpeakBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivMicSpeak, @NonNull OverImageView overImg,
      @NonNull ShapeTextView tvCancelSpeak, @NonNull TextView tvTitle,
      @NonNull ShapeConstraintLayout vBackground) {
    this.rootView = rootView;
    this.ivMicSpeak = ivMicSpeak;
    this.overImg = overImg;
    this.tvCancelSpeak = tvCancelSpeak;
    this.tvTitle = tvTitle;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveGrabSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveGrabSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root unattached. Attachment, when asked for,
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_grab_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveGrabSpeakBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Checks run top to bottom. If only v_background is absent, the first four pass and id ends as
    // R.id.v_background.
    missingId: {
      id = R.id.iv_mic_speak;
      ImageView ivMicSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivMicSpeak == null) {
        break missingId;
      }

      id = R.id.over_img;
      OverImageView overImg = ViewBindings.findChildViewById(rootView, id);
      if (overImg == null) {
        break missingId;
      }

      id = R.id.tv_cancel_speak;
      ShapeTextView tvCancelSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSpeak == null) {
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

      // The root cast assumes a ShapeConstraintLayout and throws ClassCastException otherwise.
      return new PopupLiveGrabSpeakBinding((ShapeConstraintLayout) rootView, ivMicSpeak, overImg,
          tvCancelSpeak, tvTitle, vBackground);
    }
    // The numeric id is mapped to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
