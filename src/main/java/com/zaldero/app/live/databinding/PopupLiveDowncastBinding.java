/*
 * Binds the popup_live_downcast layout: a ShapeEditText etMsg, a close image, a ShapeTextView
 * tvDowncast and three text views under a ShapeConstraintLayout root. inflate creates and
 * optionally attaches the root, then bind looks up the six ids in order. bind either returns a
 * binding with all six views set or throws a NullPointerException carrying the resource name of
 * the first id that was absent.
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

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveDowncastBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etMsg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeTextView tvDowncast;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final TextView tvNumHint;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveDowncastBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeEditText etMsg, @NonNull ImageView ivClose,
      @NonNull ShapeTextView tvDowncast, @NonNull TextView tvHostSign,
      @NonNull TextView tvNumHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.ivClose = ivClose;
    this.tvDowncast = tvDowncast;
    this.tvHostSign = tvHostSign;
    this.tvNumHint = tvNumHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveDowncastBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so container layout parameters are not applied until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveDowncastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; the attach happens in the next
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_live_downcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveDowncastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The edit field is checked first, so a layout lacking both et_msg and tv_title reports
    // et_msg.
    missingId: {
      id = R.id.et_msg;
      ShapeEditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_downcast;
      // The found view is typed as ShapeTextView; a plain TextView under tv_downcast would throw
      // ClassCastException at this assignment rather than break out.
      ShapeTextView tvDowncast = ViewBindings.findChildViewById(rootView, id);
      if (tvDowncast == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_num_hint;
      TextView tvNumHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNumHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than ShapeConstraintLayout throws ClassCastException here after
      // all six lookups succeeded.
      return new PopupLiveDowncastBinding((ShapeConstraintLayout) rootView, etMsg, ivClose,
          tvDowncast, tvHostSign, tvNumHint, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
