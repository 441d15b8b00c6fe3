/*
 * Holds typed references to the eight child views of one list-item layout. Either inflate overload
 * reads the layout and passes its root to bind, which finds each child by id in a fixed order and
 * builds the binding through the private constructor. Callers that already hold an inflated view
 * call bind directly. If any id is absent, bind throws, so a returned binding never has a null
 * field.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class ListitemWheatManggementWorkerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. The child fields are public final and set once, so
   * they cannot point at other views after bind returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ShapeTextView tvLiveMin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvOffer;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final ShapeTextView tvSpeakStatus;

  private ListitemWheatManggementWorkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivHead, @NonNull TextView tvAge, @NonNull TextView tvIndex,
      @NonNull ShapeTextView tvLiveMin, @NonNull TextView tvName, @NonNull ShapeTextView tvOffer,
      @NonNull TextView tvSex, @NonNull ShapeTextView tvSpeakStatus) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvAge = tvAge;
    this.tvIndex = tvIndex;
    this.tvLiveMin = tvLiveMin;
    this.tvName = tvName;
    this.tvOffer = tvOffer;
    this.tvSex = tvSex;
    this.tvSpeakStatus = tvSpeakStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ListitemWheatManggementWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemWheatManggementWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent. It still returns the layout's own root instead of the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.listitem_wheat_manggement_worker, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWheatManggementWorkerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first view not
    // found. For example, if tv_age is absent, id equals R.id.tv_age and the six later lookups
    // never run.
    missingId: {
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_live_min;
      ShapeTextView tvLiveMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      ShapeTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_speak_status;
      ShapeTextView tvSpeakStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakStatus == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ListitemWheatManggementWorkerBinding((ConstraintLayout) rootView, ivHead, tvAge,
          tvIndex, tvLiveMin, tvName, tvOffer, tvSex, tvSpeakStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
