/*
 * Binds the include_live_room_min layout, a ConstraintLayout with an action image, a shape
 * background, a cover image and a close image, to typed fields. inflate builds the tree and then
 * calls bind. bind looks up the four children by id in order and stops at the first one that is
 * missing. It reports that one through an exception, so a returned binding has no null fields.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.live.R;

public final class IncludeLiveRoomMinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final ShapeImageView imgBg;

  @NonNull
  public final ImageView imgLiveRoomCover;

  @NonNull
  public final ImageView imgMinClose;

  /**
   * Stores the references without checks, relying on bind having already checked each one for
   * null.
   */
  private IncludeLiveRoomMinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAction, @NonNull ShapeImageView imgBg,
      @NonNull ImageView imgLiveRoomCover, @NonNull ImageView imgMinClose) {
    this.rootView = rootView;
    this.imgAction = imgAction;
    this.imgBg = imgBg;
    this.imgLiveRoomCover = imgLiveRoomCover;
    this.imgMinClose = imgMinClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params but does not attach it there, then calls addView
   * only when attachToParent is true.
   */
  @NonNull
  public static IncludeLiveRoomMinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_live_room_min, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are searched by id under rootView, and each null result jumps to the error path
   * with id still set to the view being looked up.
   */
  @NonNull
  public static IncludeLiveRoomMinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.img_action;
      ImageView imgAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ShapeImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_live_room_cover;
      ImageView imgLiveRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveRoomCover == null) {
        break missingId;
      }

      id = R.id.img_min_close;
      ImageView imgMinClose = ViewBindings.findChildViewById(rootView, id);
      if (imgMinClose == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only check on the root's type, and it comes after all
      // four lookups have succeeded.
      return new IncludeLiveRoomMinBinding((ConstraintLayout) rootView, imgAction, imgBg,
          imgLiveRoomCover, imgMinClose);
    }
    // For example, if img_live_room_cover is absent, id holds that value when the break fires, so
    // its resource name appears in the message and img_min_close is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
