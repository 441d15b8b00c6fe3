/*
 * Binds the popup_live_room_set layout: it keeps the root ShapeConstraintLayout and typed
 * references to twelve child views, including two EditText fields, two images, each with its own
 * ProgressBar, and a save button. inflate creates the view tree and hands its root to bind. bind
 * looks up each child by id in a fixed order and either returns a fully populated binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class PopupLiveRoomSetBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTag;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as ShapeImageView, unlike ivHomeCover, so bind only succeeds if the layout puts a view
   * of that class under iv_home_background.
   */
  @NonNull
  public final ShapeImageView ivHomeBackground;

  @NonNull
  public final ImageView ivHomeCover;

  @NonNull
  public final ProgressBar pbBackgroundProgress;

  @NonNull
  public final ProgressBar pbCoverProgress;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final ShapeTextView tvSave;

  @NonNull
  public final TextView tvTagHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only through bind. The thirteen parameters must stay in this order to match the call
   * in bind; the compiler does not catch swapped arguments of the same type.
   */
  private PopupLiveRoomSetBinding(@NonNull ShapeConstraintLayout rootView, @NonNull EditText etName,
      @NonNull EditText etTag, @NonNull ImageView ivClose, @NonNull ShapeImageView ivHomeBackground,
      @NonNull ImageView ivHomeCover, @NonNull ProgressBar pbBackgroundProgress,
      @NonNull ProgressBar pbCoverProgress, @NonNull TextView tvHostSign,
      @NonNull TextView tvNameHint, @NonNull ShapeTextView tvSave, @NonNull TextView tvTagHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.etTag = etTag;
    this.ivClose = ivClose;
    this.ivHomeBackground = ivHomeBackground;
    this.ivHomeCover = ivHomeCover;
    this.pbBackgroundProgress = pbBackgroundProgress;
    this.pbCoverProgress = pbCoverProgress;
    this.tvHostSign = tvHostSign;
    this.tvNameHint = tvNameHint;
    this.tvSave = tvSave;
    this.tvTagHint = tvTagHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveRoomSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveRoomSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the code below adds the
    // root, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_live_room_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveRoomSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null result at any step breaks out to the code after this block; only when all twelve
    // lookups succeed is the return reached.
    missingId: {
      id = R.id.et_name;
      // Lookups run in id-name order, from et_name to tv_title, so when several views are missing
      // the exception names only the first one in that order.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_tag;
      EditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_home_background;
      // The result is cast to the declared local type, so a view with this id but of another class
      // throws ClassCastException rather than the missing-view exception.
      ShapeImageView ivHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBackground == null) {
        break missingId;
      }

      id = R.id.iv_home_cover;
      ImageView ivHomeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeCover == null) {
        break missingId;
      }

      id = R.id.pb_background_progress;
      ProgressBar pbBackgroundProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbBackgroundProgress == null) {
        break missingId;
      }

      id = R.id.pb_cover_progress;
      ProgressBar pbCoverProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbCoverProgress == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_name_hint;
      TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tv_save;
      ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tag_hint;
      TextView tvTagHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is also cast, so passing a view that is not a ShapeConstraintLayout throws
      // ClassCastException here.
      return new PopupLiveRoomSetBinding((ShapeConstraintLayout) rootView, etName, etTag, ivClose,
          ivHomeBackground, ivHomeCover, pbBackgroundProgress, pbCoverProgress, tvHostSign,
          tvNameHint, tvSave, tvTagHint, tvTitle);
    }
    // The id left by the last failed step is turned into its full resource name; a missing
    // tv_save, for example, yields a message ending in ":id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
