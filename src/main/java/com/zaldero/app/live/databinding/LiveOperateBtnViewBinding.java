/*
 * Wraps the live_operate_btn_view layout, exposing an icon, a label and the background container
 * as final fields. Both inflate overloads end in bind, which finds the two child views in order,
 * or throws a NullPointerException naming the first missing id. layBg is not looked up: it is the
 * root view itself, so layBg and getRoot refer to one object.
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

import com.zaldero.app.live.R;

public final class LiveOperateBtnViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ConstraintLayout layBg;

  @NonNull
  public final TextView tvCard;

  private LiveOperateBtnViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCard,
      @NonNull ConstraintLayout layBg, @NonNull TextView tvCard) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.layBg = layBg;
    this.tvCard = tvCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveOperateBtnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveOperateBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root, and then adds it to parent
    // by hand when asked. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.live_operate_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveOperateBtnViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      // The root carries this view, and findChildViewById only searches descendants, so it is
      // taken by casting rootView instead of by lookup. A non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout layBg = (ConstraintLayout) rootView;

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      // rootView and layBg are passed as the same object, so changes through either field affect
      // the whole layout.
      return new LiveOperateBtnViewBinding((ConstraintLayout) rootView, ivCard, layBg, tvCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
