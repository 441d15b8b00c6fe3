/*
 * Binds a list-item layout whose root is itself a LiveMicrophoneView, so bind makes no child
 * lookups. It casts the root and stores that same object as both rootView and liveMic.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.LiveMicrophoneView;

public final class ListitemWorkerMicBinding implements ViewBinding {
  @NonNull
  private final LiveMicrophoneView rootView;

  @NonNull
  public final LiveMicrophoneView liveMic;

  private ListitemWorkerMicBinding(@NonNull LiveMicrophoneView rootView,
      @NonNull LiveMicrophoneView liveMic) {
    this.rootView = rootView;
    this.liveMic = liveMic;
  }

  @Override
  @NonNull
  public LiveMicrophoneView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemWorkerMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemWorkerMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // Attachment, when requested, happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_worker_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWorkerMicBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so this check stops a binding that holds
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LiveMicrophoneView liveMic = (LiveMicrophoneView) rootView;

    return new ListitemWorkerMicBinding((LiveMicrophoneView) rootView, liveMic);
  }
}
