/*
 * Binds the popup_live_manager layout. Both inflate overloads build the view tree and hand its
 * root to bind, which looks up ten required child views by id and keeps them in final fields next
 * to a ConstraintLayout root. The lookups run in a fixed order and stop at the first id that is
 * absent, so a binding that is returned always has every field non-null. Callers either inflate
 * through this class or pass an already inflated root straight to bind.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;

public final class PopupLiveManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupAdmin;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final Layer layerManger;

  @NonNull
  public final TextView tvAdminManager;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCloseWords;

  @NonNull
  public final TextView tvKickOut;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vInfo;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, and only after every view has been found.
   */
  private PopupLiveManagerBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAdmin,
      @NonNull ImageView ivHead, @NonNull Layer layerManger, @NonNull TextView tvAdminManager,
      @NonNull TextView tvCancel, @NonNull TextView tvCloseWords, @NonNull TextView tvKickOut,
      @NonNull TextView tvName, @NonNull View vInfo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupAdmin = groupAdmin;
    this.ivHead = ivHead;
    this.layerManger = layerManger;
    this.tvAdminManager = tvAdminManager;
    this.tvCancel = tvCancel;
    this.tvCloseWords = tvCloseWords;
    this.tvKickOut = tvKickOut;
    this.tvName = tvName;
    this.vInfo = vInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so parent, when given, still supplies layout
    // params for it. Attaching is then done by hand below, so the returned view is always the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.popup_live_manager, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveManagerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out past the return. id keeps the last id
    // tried, so the exception names the first missing view. For example, if group_admin and
    // iv_head are found but layer_manger is absent, id is R.id.layer_manger when the block exits.
    missingId: {
      id = R.id.group_admin;
      Group groupAdmin = ViewBindings.findChildViewById(rootView, id);
      if (groupAdmin == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layer_manger;
      Layer layerManger = ViewBindings.findChildViewById(rootView, id);
      if (layerManger == null) {
        break missingId;
      }

      id = R.id.tv_admin_manager;
      TextView tvAdminManager = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminManager == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_close_words;
      TextView tvCloseWords = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseWords == null) {
        break missingId;
      }

      id = R.id.tv_kick_out;
      TextView tvKickOut = ViewBindings.findChildViewById(rootView, id);
      if (tvKickOut == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_info;
      View vInfo = ViewBindings.findChildViewById(rootView, id);
      if (vInfo == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new PopupLiveManagerBinding((ConstraintLayout) rootView, groupAdmin, ivHead,
          layerManger, tvAdminManager, tvCancel, tvCloseWords, tvKickOut, tvName, vInfo, viewLine);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
