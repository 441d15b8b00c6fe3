/*
 * Wraps the live_voice_bottom_view layout, exposing three LiveOperateBtnView children as final
 * fields. Both inflate overloads end in bind, which looks up iv_mic, iv_music and iv_voice in that
 * order. It builds the object only if all three exist, and otherwise throws a NullPointerException
 * naming the first absent id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.LiveOperateBtnView;

public final class LiveVoiceBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the iv prefix, each of these three fields is a LiveOperateBtnView, not an ImageView.
   */
  @NonNull
  public final LiveOperateBtnView ivMic;

  @NonNull
  public final LiveOperateBtnView ivMusic;

  @NonNull
  public final LiveOperateBtnView ivVoice;

  private LiveVoiceBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveOperateBtnView ivMic, @NonNull LiveOperateBtnView ivMusic,
      @NonNull LiveOperateBtnView ivVoice) {
    this.rootView = rootView;
    this.ivMic = ivMic;
    this.ivMusic = ivMusic;
    this.ivVoice = ivVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVoiceBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVoiceBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. With attachToParent true, a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.live_voice_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVoiceBottomViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.iv_mic;
      // The lookup searches descendants only, and the unchecked cast throws ClassCastException if
      // iv_mic is declared as another class.
      LiveOperateBtnView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_music;
      LiveOperateBtnView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      LiveOperateBtnView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless live_voice_bottom_view's top view is a
      // ConstraintLayout.
      return new LiveVoiceBottomViewBinding((ConstraintLayout) rootView, ivMic, ivMusic, ivVoice);
    }
    // The message carries the full resource name of the first missing view, such as iv_music when
    // iv_mic was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
