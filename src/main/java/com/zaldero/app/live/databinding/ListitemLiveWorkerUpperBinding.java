/*
 * Binds the worker-upper list item, a ConstraintLayout root with a head image, a tag image and a
 * name TextView. inflate passes the root to bind, which requires img_head, img_tag and tv_name in
 * that order. It throws a NullPointerException naming the first one it cannot find.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.live.R;

public final class ListitemLiveWorkerUpperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain ImageView, while imgTag below is a ShapeImageView; the layout has to declare
   * matching classes or binding fails with ClassCastException.
   */
  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ShapeImageView imgTag;

  @NonNull
  public final TextView tvName;

  private ListitemLiveWorkerUpperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHead, @NonNull ShapeImageView imgTag, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgTag = imgTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveWorkerUpperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveWorkerUpperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.listitem_live_worker_upper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveWorkerUpperBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after a break names the missing view;
    // with img_tag absent, tv_name is never searched for.
    int id;
    missingId: {
      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_tag;
      ShapeImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ListitemLiveWorkerUpperBinding((ConstraintLayout) rootView, imgHead, imgTag,
          tvName);
    }
    // The failing id is resolved to its package-qualified name, ending in id/img_tag for example,
    // so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
