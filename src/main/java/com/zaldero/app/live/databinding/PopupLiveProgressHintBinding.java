/*
 * Binds popup_live_progress_hint, a layout whose root is itself a ShapeTextView. Both the root and
 * tvProgress refer to that same view, so bind performs no child lookups.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveProgressHintBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView tvProgress;

  private PopupLiveProgressHintBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView tvProgress) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveProgressHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveProgressHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_live_progress_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveProgressHintBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only failure checked is a null root, reported under the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException when the root is not a ShapeTextView. The cast happens
    // here first, and the constructor call below repeats it on the same object.
    ShapeTextView tvProgress = (ShapeTextView) rootView;

    return new PopupLiveProgressHintBinding((ShapeTextView) rootView, tvProgress);
  }
}
