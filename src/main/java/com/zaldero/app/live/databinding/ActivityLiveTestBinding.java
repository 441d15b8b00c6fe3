/*
 * Binds the activity_live_test layout to typed fields. inflate produces the view tree, optionally
 * adds it to a parent, and hands the root to bind. bind fetches eight required children by ID in
 * declaration order and builds the binding around the root cast to ConstraintLayout. The first
 * missing ID stops the process with a NullPointerException naming that resource, so a returned
 * binding has every field set.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.LiveTopMicView;
import com.zaldero.app.live.weight.LiveWorkerMicView;

public final class ActivityLiveTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotify;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSelect;

  /**
   * clContainer is a ConstraintLayout nested inside the root and distinct from rootView; it is
   * looked up by cl_container like any other child.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LinearLayout llContent;

  /**
   * llMic and llTop are typed as LiveWorkerMicView and LiveTopMicView from the weight package, so
   * the views with these IDs must be those classes or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LiveWorkerMicView llMic;

  @NonNull
  public final LiveTopMicView llTop;

  private ActivityLiveTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNotify,
      @NonNull Button btnReset, @NonNull Button btnSelect, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivCar, @NonNull LinearLayout llContent, @NonNull LiveWorkerMicView llMic,
      @NonNull LiveTopMicView llTop) {
    this.rootView = rootView;
    this.btnNotify = btnNotify;
    this.btnReset = btnReset;
    this.btnSelect = btnSelect;
    this.clContainer = clContainer;
    this.ivCar = ivCar;
    this.llContent = llContent;
    this.llMic = llMic;
    this.llTop = llTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityLiveTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_test, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView; the root is
    // added before bind checks any child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTestBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the ID
    // that failed.
    missingId: {
      id = R.id.btn_notify;
      Button btnNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_mic;
      LiveWorkerMicView llMic = ViewBindings.findChildViewById(rootView, id);
      if (llMic == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LiveTopMicView llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // All eight lookups passed; the arguments match the constructor's parameters in order, one
      // for one.
      return new ActivityLiveTestBinding((ConstraintLayout) rootView, btnNotify, btnReset,
          btnSelect, clContainer, ivCar, llContent, llMic, llTop);
    }
    // getResourceName gives the package:type/entry name, for example '<package>:id/ll_mic' when
    // ll_mic is absent; it throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
