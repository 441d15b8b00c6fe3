/*
 * Wraps the live_top_mic layout: two LiveMicrophoneView children, chat and cancel buttons, a
 * private-chat icon with its label, and a background image, all held as final fields. Both inflate
 * overloads pass the inflated root to bind, which looks up seven children in a fixed order. It
 * builds the object only when every child exists, and otherwise throws a NullPointerException
 * naming the first missing id. Unlike the other bindings with a layBg field, this layBg is an
 * ImageView found among the children, not the root.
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

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.LiveMicrophoneView;

public final class LiveTopMicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPrivateChat;

  /**
   * A child ImageView looked up by lay_bg, so it is distinct from rootView.
   */
  @NonNull
  public final ImageView layBg;

  /**
   * Both microphone slots use the same LiveMicrophoneView class and differ only by id, mic_anchor
   * or mic_employer.
   */
  @NonNull
  public final LiveMicrophoneView micAnchor;

  @NonNull
  public final LiveMicrophoneView micEmployer;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvChat;

  @NonNull
  public final TextView tvPrivateChat;

  /**
   * Private. Only bind constructs an instance, after checking each argument is non-null.
   */
  private LiveTopMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPrivateChat, @NonNull ImageView layBg,
      @NonNull LiveMicrophoneView micAnchor, @NonNull LiveMicrophoneView micEmployer,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvChat,
      @NonNull TextView tvPrivateChat) {
    this.rootView = rootView;
    this.ivPrivateChat = ivPrivateChat;
    this.layBg = layBg;
    this.micAnchor = micAnchor;
    this.micEmployer = micEmployer;
    this.tvCancel = tvCancel;
    this.tvChat = tvChat;
    this.tvPrivateChat = tvPrivateChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTopMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTopMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root comes back for bind. attachToParent with
    // a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.live_top_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTopMicBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.iv_private_chat;
      ImageView ivPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateChat == null) {
        break missingId;
      }

      // Found by lookup rather than cast, so the layout must give this id to a descendant
      // ImageView, not to the root.
      id = R.id.lay_bg;
      ImageView layBg = ViewBindings.findChildViewById(rootView, id);
      if (layBg == null) {
        break missingId;
      }

      // The unchecked cast to LiveMicrophoneView throws ClassCastException if mic_anchor is
      // declared as another view class.
      id = R.id.mic_anchor;
      LiveMicrophoneView micAnchor = ViewBindings.findChildViewById(rootView, id);
      if (micAnchor == null) {
        break missingId;
      }

      id = R.id.mic_employer;
      LiveMicrophoneView micEmployer = ViewBindings.findChildViewById(rootView, id);
      if (micEmployer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      ShapeTextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_private_chat;
      TextView tvPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateChat == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the top of live_top_mic is a
      // ConstraintLayout.
      return new LiveTopMicBinding((ConstraintLayout) rootView, ivPrivateChat, layBg, micAnchor,
          micEmployer, tvCancel, tvChat, tvPrivateChat);
    }
    // id still holds the lookup that failed, so the message names that view. If tv_cancel and
    // tv_chat are both missing, tv_cancel is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
