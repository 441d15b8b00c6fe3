/*
 * Holds typed references to the views of the include_live_video_view layout, so callers reach them
 * without repeated id lookups. An instance comes either from inflate, which builds the layout and
 * passes its root to bind, or from bind called directly on a view tree the caller already holds.
 * bind looks up each required child by id in a fixed order and calls the private constructor only
 * when every one is found. Otherwise it throws, naming the first id that was absent. The root must
 * be a ShapeLinearLayout, since bind casts it to that type.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.live.R;

public final class IncludeLiveVideoViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with its narrower
   * ShapeLinearLayout type.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivVideoStatus;

  @NonNull
  public final RelativeLayout layPresenter;

  @NonNull
  public final RelativeLayout layTopVideo;

  /**
   * The Close, Error and Open layouts for Employer, Host and Worker make nine fields, and bind
   * requires all nine, so taking any one of them out of the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout llEmployerVideoClose;

  @NonNull
  public final LinearLayout llEmployerVideoError;

  @NonNull
  public final LinearLayout llEmployerVideoOpen;

  @NonNull
  public final LinearLayout llHostVideoClose;

  @NonNull
  public final LinearLayout llHostVideoError;

  @NonNull
  public final LinearLayout llHostVideoOpen;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVideoTitle;

  @NonNull
  public final LinearLayout llWorkerVideoClose;

  @NonNull
  public final LinearLayout llWorkerVideoError;

  @NonNull
  public final LinearLayout llWorkerVideoOpen;

  @NonNull
  public final TextView tvVideoName;

  /**
   * The three TXCloudVideoView fields are only held here; nothing in this class attaches video to
   * them.
   */
  @NonNull
  public final TXCloudVideoView vVideoEmployer;

  @NonNull
  public final TXCloudVideoView vVideoPresenter;

  @NonNull
  public final TXCloudVideoView vVideoWorker;

  /**
   * Private, so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private IncludeLiveVideoViewBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivVideoStatus, @NonNull RelativeLayout layPresenter,
      @NonNull RelativeLayout layTopVideo, @NonNull LinearLayout llEmployerVideoClose,
      @NonNull LinearLayout llEmployerVideoError, @NonNull LinearLayout llEmployerVideoOpen,
      @NonNull LinearLayout llHostVideoClose, @NonNull LinearLayout llHostVideoError,
      @NonNull LinearLayout llHostVideoOpen, @NonNull LinearLayout llVideo,
      @NonNull LinearLayout llVideoTitle, @NonNull LinearLayout llWorkerVideoClose,
      @NonNull LinearLayout llWorkerVideoError, @NonNull LinearLayout llWorkerVideoOpen,
      @NonNull TextView tvVideoName, @NonNull TXCloudVideoView vVideoEmployer,
      @NonNull TXCloudVideoView vVideoPresenter, @NonNull TXCloudVideoView vVideoWorker) {
    this.rootView = rootView;
    this.ivVideoStatus = ivVideoStatus;
    this.layPresenter = layPresenter;
    this.layTopVideo = layTopVideo;
    this.llEmployerVideoClose = llEmployerVideoClose;
    this.llEmployerVideoError = llEmployerVideoError;
    this.llEmployerVideoOpen = llEmployerVideoOpen;
    this.llHostVideoClose = llHostVideoClose;
    this.llHostVideoError = llHostVideoError;
    this.llHostVideoOpen = llHostVideoOpen;
    this.llVideo = llVideo;
    this.llVideoTitle = llVideoTitle;
    this.llWorkerVideoClose = llWorkerVideoClose;
    this.llWorkerVideoError = llWorkerVideoError;
    this.llWorkerVideoOpen = llWorkerVideoOpen;
    this.tvVideoName = tvVideoName;
    this.vVideoEmployer = vVideoEmployer;
    this.vVideoPresenter = vVideoPresenter;
    this.vVideoWorker = vVideoWorker;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not built from a container. Same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static IncludeLiveVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build layout params for the root and, when attachToParent is true, as the
   * target of addView. attachToParent true with a null parent therefore ends in a
   * NullPointerException at addView.
   */
  @NonNull
  public static IncludeLiveVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so that inflate returns the layout root itself
    // rather than the parent, which is what bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.include_live_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required ids, not only one produced by inflate.
   */
  @NonNull
  public static IncludeLiveVideoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that returned
    // null. Lookups run in the order below, so when several views are missing only the first in
    // this order is reported.
    missingId: {
      id = R.id.iv_video_status;
      ImageView ivVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStatus == null) {
        break missingId;
      }

      id = R.id.lay_presenter;
      RelativeLayout layPresenter = ViewBindings.findChildViewById(rootView, id);
      if (layPresenter == null) {
        break missingId;
      }

      id = R.id.lay_top_video;
      RelativeLayout layTopVideo = ViewBindings.findChildViewById(rootView, id);
      if (layTopVideo == null) {
        break missingId;
      }

      id = R.id.ll_employer_video_close;
      LinearLayout llEmployerVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (llEmployerVideoClose == null) {
        break missingId;
      }

      id = R.id.ll_employer_video_error;
      LinearLayout llEmployerVideoError = ViewBindings.findChildViewById(rootView, id);
      if (llEmployerVideoError == null) {
        break missingId;
      }

      id = R.id.ll_employer_video_open;
      LinearLayout llEmployerVideoOpen = ViewBindings.findChildViewById(rootView, id);
      if (llEmployerVideoOpen == null) {
        break missingId;
      }

      id = R.id.ll_host_video_close;
      LinearLayout llHostVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (llHostVideoClose == null) {
        break missingId;
      }

      id = R.id.ll_host_video_error;
      LinearLayout llHostVideoError = ViewBindings.findChildViewById(rootView, id);
      if (llHostVideoError == null) {
        break missingId;
      }

      id = R.id.ll_host_video_open;
      LinearLayout llHostVideoOpen = ViewBindings.findChildViewById(rootView, id);
      if (llHostVideoOpen == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_video_title;
      LinearLayout llVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVideoTitle == null) {
        break missingId;
      }

      id = R.id.ll_worker_video_close;
      LinearLayout llWorkerVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (llWorkerVideoClose == null) {
        break missingId;
      }

      id = R.id.ll_worker_video_error;
      LinearLayout llWorkerVideoError = ViewBindings.findChildViewById(rootView, id);
      if (llWorkerVideoError == null) {
        break missingId;
      }

      id = R.id.ll_worker_video_open;
      LinearLayout llWorkerVideoOpen = ViewBindings.findChildViewById(rootView, id);
      if (llWorkerVideoOpen == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // For example, if every earlier view exists but v_video_employer does not, id is
      // R.id.v_video_employer at the break and the message ends with that entry name.
      id = R.id.v_video_employer;
      TXCloudVideoView vVideoEmployer = ViewBindings.findChildViewById(rootView, id);
      if (vVideoEmployer == null) {
        break missingId;
      }

      id = R.id.v_video_presenter;
      TXCloudVideoView vVideoPresenter = ViewBindings.findChildViewById(rootView, id);
      if (vVideoPresenter == null) {
        break missingId;
      }

      id = R.id.v_video_worker;
      TXCloudVideoView vVideoWorker = ViewBindings.findChildViewById(rootView, id);
      if (vVideoWorker == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ShapeLinearLayout.
      return new IncludeLiveVideoViewBinding((ShapeLinearLayout) rootView, ivVideoStatus,
          layPresenter, layTopVideo, llEmployerVideoClose, llEmployerVideoError, llEmployerVideoOpen,
          llHostVideoClose, llHostVideoError, llHostVideoOpen, llVideo, llVideoTitle,
          llWorkerVideoClose, llWorkerVideoError, llWorkerVideoOpen, tvVideoName, vVideoEmployer,
          vVideoPresenter, vVideoWorker);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
