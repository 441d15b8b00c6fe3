/*
 * Inflates or wraps the live_worker_mic layout and exposes its one RecyclerView, rvMic, beside the
 * ConstraintLayout root. Both inflate overloads finish in bind. bind looks the list up by id and
 * throws a NullPointerException naming that id when it is absent, so a returned binding never
 * holds a null view.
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

import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class LiveWorkerMicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMic;

  private LiveWorkerMicBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMic) {
    this.rootView = rootView;
    this.rvMic = rvMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveWorkerMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveWorkerMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build the root's layout
    // parameters; attaching is done by hand below, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.live_worker_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveWorkerMicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rv_mic;
      RecyclerView rvMic = ViewBindings.findChildViewById(rootView, id);
      if (rvMic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when rv_mic was found.
      return new LiveWorkerMicBinding((ConstraintLayout) rootView, rvMic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
