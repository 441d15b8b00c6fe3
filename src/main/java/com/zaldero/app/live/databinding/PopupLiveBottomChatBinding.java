/*
 * Wraps the popup_live_bottom_chat layout, giving access to the ShapeEditText etChat and the
 * ShapeTextView tvSend inside a ConstraintLayout root. Inflation, optional attaching and binding
 * run in that order; bind looks up the edit field first and the send text second. If either is
 * absent it throws a NullPointerException built from the resource name of the id it was seeking.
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

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveBottomChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etChat;

  @NonNull
  public final ShapeTextView tvSend;

  private PopupLiveBottomChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText etChat, @NonNull ShapeTextView tvSend) {
    this.rootView = rootView;
    this.etChat = etChat;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveBottomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveBottomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so its layout parameters apply without the inflater adding
    // the view; the explicit addView below does the attaching and throws if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.popup_live_bottom_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveBottomChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With both views absent, et_chat is reported, since it is checked first and the block is left
    // at once.
    missingId: {
      id = R.id.et_chat;
      ShapeEditText etChat = ViewBindings.findChildViewById(rootView, id);
      if (etChat == null) {
        break missingId;
      }

      id = R.id.tv_send;
      ShapeTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the layout's top view has
      // another type.
      return new PopupLiveBottomChatBinding((ConstraintLayout) rootView, etChat, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
