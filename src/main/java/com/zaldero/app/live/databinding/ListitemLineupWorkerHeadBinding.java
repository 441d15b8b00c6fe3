/*
 * Binds the listitem_lineup_worker_head layout, whose single view is an ImageView that is itself
 * the root. bind does no child lookups; it casts the root and stores it as both rootView and
 * ivHead. Because there are no child ids to check, the only failures are a null root or a root
 * that is not an ImageView.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldero.app.live.R;

public final class ListitemLineupWorkerHeadBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivHead;

  private ListitemLineupWorkerHeadBinding(@NonNull ImageView rootView, @NonNull ImageView ivHead) {
    this.rootView = rootView;
    this.ivHead = ivHead;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLineupWorkerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is then called.
   */
  @NonNull
  public static ListitemLineupWorkerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_lineup_worker_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLineupWorkerHeadBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is the one missing-view case, reported as a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivHead is the root itself, so getRoot and ivHead return the same ImageView. A root of
    // another type throws ClassCastException here.
    ImageView ivHead = (ImageView) rootView;

    return new ListitemLineupWorkerHeadBinding((ImageView) rootView, ivHead);
  }
}
