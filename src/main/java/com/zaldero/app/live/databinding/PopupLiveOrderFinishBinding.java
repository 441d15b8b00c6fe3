/*
 * Binds popup_live_order_finish. It exposes the root ConstraintLayout twice, as rootView and as
 * layContent, plus the rv_worker list, the tv_enter_chat ShapeTextView and two TextViews. bind
 * takes the content layout from the root without any lookup, then resolves rv_worker,
 * tv_enter_chat, tv_finish_num and tv_title in order, throwing on the first one that is absent.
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

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveOrderFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot() returns, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final RecyclerView rvWorker;

  @NonNull
  public final ShapeTextView tvEnterChat;

  @NonNull
  public final TextView tvFinishNum;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveOrderFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layContent, @NonNull RecyclerView rvWorker,
      @NonNull ShapeTextView tvEnterChat, @NonNull TextView tvFinishNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.rvWorker = rvWorker;
    this.tvEnterChat = tvEnterChat;
    this.tvFinishNum = tvFinishNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveOrderFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveOrderFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_order_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveOrderFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the content layout.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      // layContent cannot be missing, so the failure path only ever reports one of the four ids
      // below. Its cast runs first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      id = R.id.rv_worker;
      RecyclerView rvWorker = ViewBindings.findChildViewById(rootView, id);
      if (rvWorker == null) {
        break missingId;
      }

      id = R.id.tv_enter_chat;
      ShapeTextView tvEnterChat = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterChat == null) {
        break missingId;
      }

      id = R.id.tv_finish_num;
      TextView tvFinishNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both fields hold the same instance.
      return new PopupLiveOrderFinishBinding((ConstraintLayout) rootView, layContent, rvWorker,
          tvEnterChat, tvFinishNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
