/*
 * Builds the popup_black_time_down layout, rooted in a ShapeConstraintLayout, and holds its top
 * image and four text views. Callers either use inflate, which inflates, optionally attaches and
 * then hands the root to bind, or call bind on a view already inflated elsewhere. bind resolves
 * the five ids in a fixed order and either returns a binding with all of them set or throws,
 * naming the first id that is absent.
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
import com.zaldero.app.live.R;

public final class PopupBlackTimeDownBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvDownMsg;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final TextView tvTitle;

  private PopupBlackTimeDownBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivTop, @NonNull TextView tvDownMsg, @NonNull TextView tvDownTime,
      @NonNull TextView tvKnow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.tvDownMsg = tvDownMsg;
    this.tvDownTime = tvDownTime;
    this.tvKnow = tvKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBlackTimeDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout parameters from a container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBlackTimeDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; attaching afterwards still lets parent shape the layout
    // parameters, and bind then runs on the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.popup_black_time_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBlackTimeDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of lookups decides the message: if tv_down_msg and tv_title are both absent, id
    // holds tv_down_msg when the break happens, so only that name is reported.
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_down_msg;
      TextView tvDownMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDownMsg == null) {
        break missingId;
      }

      id = R.id.tv_down_time;
      TextView tvDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTime == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ShapeConstraintLayout, so a layout with another root type fails here
      // with ClassCastException after all five children were found.
      return new PopupBlackTimeDownBinding((ShapeConstraintLayout) rootView, ivTop, tvDownMsg,
          tvDownTime, tvKnow, tvTitle);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
