/*
 * Binds the popup_live_forbidden_words_and_kick_out layout, a ShapeConstraintLayout root with five
 * TextView children, to typed fields. inflate builds the views from the layout and always finishes
 * through bind. bind can also wrap a root inflated elsewhere, and looks up every child by id
 * before constructing the binding. The first id it cannot find is named in a NullPointerException,
 * so a returned instance never holds a null view.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.live.R;

public final class PopupLiveForbiddenWordsAndKickOutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as its concrete ShapeConstraintLayout type, so the popup
   * root needs no cast at the call site.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView tv15Minute;

  @NonNull
  public final TextView tv30Minute;

  /**
   * Declared after tv15Minute and tv30Minute, in the same order bind searches them, so a missing
   * tv_5_minute is reported only after those two were found.
   */
  @NonNull
  public final TextView tv5Minute;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveForbiddenWordsAndKickOutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView tv15Minute, @NonNull TextView tv30Minute, @NonNull TextView tv5Minute,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tv15Minute = tv15Minute;
    this.tv30Minute = tv30Minute;
    this.tv5Minute = tv5Minute;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveForbiddenWordsAndKickOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params from the XML are not applied until it is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveForbiddenWordsAndKickOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to the check below, so the
    // root view returned is always the popup's own root.
    View root = inflater.inflate(R.layout.popup_live_forbidden_words_and_kick_out, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveForbiddenWordsAndKickOutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Each lookup stores its id first, so a break leaves id on the missing view. For example, with
    // tv_cancel absent, the three minute views are found, the error names tv_cancel, and tv_title
    // is not searched.
    missingId: {
      id = R.id.tv_15_minute;
      TextView tv15Minute = ViewBindings.findChildViewById(rootView, id);
      if (tv15Minute == null) {
        break missingId;
      }

      id = R.id.tv_30_minute;
      TextView tv30Minute = ViewBindings.findChildViewById(rootView, id);
      if (tv30Minute == null) {
        break missingId;
      }

      id = R.id.tv_5_minute;
      TextView tv5Minute = ViewBindings.findChildViewById(rootView, id);
      if (tv5Minute == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the layout's top view is not a ShapeConstraintLayout.
      return new PopupLiveForbiddenWordsAndKickOutBinding((ShapeConstraintLayout) rootView, tv15Minute,
          tv30Minute, tv5Minute, tvCancel, tvTitle);
    }
    // getResourceName converts the stored id to package:id/name, so the message names the missing
    // view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
