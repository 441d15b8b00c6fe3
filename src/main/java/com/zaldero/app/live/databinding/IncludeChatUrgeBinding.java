/*
 * Binds the include_chat_urge row, whose root is a ShapeLinearLayout, to typed references for its
 * avatar, count and name views. It is used alone through inflate, and it is also used by
 * IncludeChatLiveChatBinding, which finds this row inside its own layout and passes it to bind.
 * bind checks the five children in a fixed order and either builds the binding or throws for the
 * first one it cannot find, so a caller never holds a partly filled object.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.live.R;

public final class IncludeChatUrgeBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMultiplication;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this private constructor, so each field is non-null once an instance exists.
   */
  private IncludeChatUrgeBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeImageView ivAvatar, @NonNull LinearLayout llCount, @NonNull TextView tvCount,
      @NonNull TextView tvMultiplication, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llCount = llCount;
    this.tvCount = tvCount;
    this.tvMultiplication = tvMultiplication;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatUrgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and then calls addView only when attachToParent is true. The
   * layout params still come from the parent because it is passed to the inflater.
   */
  @NonNull
  public static IncludeChatUrgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_chat_urge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree has these ids, which lets a parent binding call it on a row it
   * found by id.
   */
  @NonNull
  public static IncludeChatUrgeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_multiplication;
      TextView tvMultiplication = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiplication == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must really be a ShapeLinearLayout. This cast comes after the child lookups, so a
      // wrong root type shows up only once all five children have been found.
      return new IncludeChatUrgeBinding((ShapeLinearLayout) rootView, ivAvatar, llCount, tvCount,
          tvMultiplication, tvName);
    }
    // The id left over from the last assignment before the break is turned into its full resource
    // name. If tv_count is absent, for example, the message names tv_count, and tv_multiplication
    // and tv_name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
