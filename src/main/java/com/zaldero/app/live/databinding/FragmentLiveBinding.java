/*
 * Binds the fragment_live layout to 30 typed fields. inflate builds the tree from that layout and
 * passes its root to bind. bind searches for 29 child views by id, takes the root itself as
 * layContent, and hands all of them to the private constructor. The type each field declares is
 * the class bind expects to find under that id, and many are the app's own widget classes. Either
 * every view is found and a complete binding is returned, or bind throws and nothing is built.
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

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.GuideView;
import com.zaldero.app.base.widget.LiveFunctionTabView;
import com.zaldero.app.base.widget.XEGFunctionTabView;
import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.LiveAnimatorView;
import com.zaldero.app.live.weight.LiveBottomView;
import com.zaldero.app.live.weight.LiveCenterBtnView;
import com.zaldero.app.live.weight.LiveChatView;
import com.zaldero.app.live.weight.LiveLineUpView;
import com.zaldero.app.live.weight.LiveProcessView;
import com.zaldero.app.live.weight.LiveSideBtnView;
import com.zaldero.app.live.weight.LiveTitleBar;
import com.zaldero.app.live.weight.LiveTopMicView;
import com.zaldero.app.live.weight.LiveVideoView;
import com.zaldero.app.live.weight.LiveVoiceBottomView;
import com.zaldero.app.live.weight.LiveWorkerMicView;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class FragmentLiveBinding implements ViewBinding {
  /**
   * Root of the tree: the same object as layContent, and the one returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivHorn;

  @NonNull
  public final LiveAnimatorView layAnimator;

  /**
   * A child container found by id, unlike layContent. Four fields here share the ConstraintLayout
   * type.
   */
  @NonNull
  public final ConstraintLayout layCenterBtn;

  /**
   * Never searched for: bind takes it straight from the root, so it is always the same view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final LiveChatView layLiveChat;

  @NonNull
  public final ConstraintLayout layMicEmployer;

  @NonNull
  public final ConstraintLayout laySide;

  @NonNull
  public final LiveVideoView layVideoView;

  @NonNull
  public final LiveTitleBar liveBar;

  @NonNull
  public final LiveBottomView liveBottomBar;

  /**
   * A DanmakuView from the master.flame.danmaku library. Like every field, it is only held here;
   * this class does no setup on it.
   */
  @NonNull
  public final DanmakuView liveBulletChat;

  @NonNull
  public final LiveSideBtnView liveCurrentOrder;

  @NonNull
  public final LiveTopMicView liveMicTop;

  @NonNull
  public final LiveProcessView liveProcess;

  @NonNull
  public final LiveVoiceBottomView liveVoice;

  @NonNull
  public final LiveWorkerMicView liveWorkerMic;

  @NonNull
  public final GuideView llGuide;

  /**
   * One of four LiveCenterBtnView fields, with tvMoreOperate, tvSelectedWorker and tvWaitEmployer.
   * The field names follow the ids bind looks up, not the class.
   */
  @NonNull
  public final LiveCenterBtnView tvLineUpWorker;

  @NonNull
  public final LiveCenterBtnView tvMoreOperate;

  @NonNull
  public final TextView tvRedPackageSwing;

  /**
   * ShapeTextView comes from the com.weldatro.framework widget package, so the layout element with
   * id tv_refresh must be that class or a subclass.
   */
  @NonNull
  public final ShapeTextView tvRefresh;

  @NonNull
  public final LiveCenterBtnView tvSelectedWorker;

  @NonNull
  public final TextView tvSendOrderHint;

  @NonNull
  public final LiveCenterBtnView tvWaitEmployer;

  @NonNull
  public final View vLine;

  @NonNull
  public final LiveFunctionTabView viewInterrupt;

  @NonNull
  public final LiveLineUpView viewLineUp;

  /**
   * viewRedEnvelopes and viewUrge share the XEGFunctionTabView type, while viewInterrupt is a
   * LiveFunctionTabView. A view of the wrong class under any of these ids fails inside bind.
   */
  @NonNull
  public final XEGFunctionTabView viewRedEnvelopes;

  @NonNull
  public final XEGFunctionTabView viewUrge;

  /**
   * Parameter order matches the field list and bind's call site. Several parameters share a type
   * (ConstraintLayout, ImageView, TextView, LiveCenterBtnView, XEGFunctionTabView), so a swapped
   * pair still compiles. When adding or removing a view, change the field, this list, the
   * assignments and the call together.
   */
  private FragmentLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivHorn, @NonNull LiveAnimatorView layAnimator,
      @NonNull ConstraintLayout layCenterBtn, @NonNull ConstraintLayout layContent,
      @NonNull LiveChatView layLiveChat, @NonNull ConstraintLayout layMicEmployer,
      @NonNull ConstraintLayout laySide, @NonNull LiveVideoView layVideoView,
      @NonNull LiveTitleBar liveBar, @NonNull LiveBottomView liveBottomBar,
      @NonNull DanmakuView liveBulletChat, @NonNull LiveSideBtnView liveCurrentOrder,
      @NonNull LiveTopMicView liveMicTop, @NonNull LiveProcessView liveProcess,
      @NonNull LiveVoiceBottomView liveVoice, @NonNull LiveWorkerMicView liveWorkerMic,
      @NonNull GuideView llGuide, @NonNull LiveCenterBtnView tvLineUpWorker,
      @NonNull LiveCenterBtnView tvMoreOperate, @NonNull TextView tvRedPackageSwing,
      @NonNull ShapeTextView tvRefresh, @NonNull LiveCenterBtnView tvSelectedWorker,
      @NonNull TextView tvSendOrderHint, @NonNull LiveCenterBtnView tvWaitEmployer,
      @NonNull View vLine, @NonNull LiveFunctionTabView viewInterrupt,
      @NonNull LiveLineUpView viewLineUp, @NonNull XEGFunctionTabView viewRedEnvelopes,
      @NonNull XEGFunctionTabView viewUrge) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivHorn = ivHorn;
    this.layAnimator = layAnimator;
    this.layCenterBtn = layCenterBtn;
    this.layContent = layContent;
    this.layLiveChat = layLiveChat;
    this.layMicEmployer = layMicEmployer;
    this.laySide = laySide;
    this.layVideoView = layVideoView;
    this.liveBar = liveBar;
    this.liveBottomBar = liveBottomBar;
    this.liveBulletChat = liveBulletChat;
    this.liveCurrentOrder = liveCurrentOrder;
    this.liveMicTop = liveMicTop;
    this.liveProcess = liveProcess;
    this.liveVoice = liveVoice;
    this.liveWorkerMic = liveWorkerMic;
    this.llGuide = llGuide;
    this.tvLineUpWorker = tvLineUpWorker;
    this.tvMoreOperate = tvMoreOperate;
    this.tvRedPackageSwing = tvRedPackageSwing;
    this.tvRefresh = tvRefresh;
    this.tvSelectedWorker = tvSelectedWorker;
    this.tvSendOrderHint = tvSendOrderHint;
    this.tvWaitEmployer = tvWaitEmployer;
    this.vLine = vLine;
    this.viewInterrupt = viewInterrupt;
    this.viewLineUp = viewLineUp;
    this.viewRedEnvelopes = viewRedEnvelopes;
    this.viewUrge = viewUrge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The root then gets no layout params from
   * a container, and the caller adds it wherever it is needed.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToRoot is false so the inflater returns
    // the fragment_live root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, but bind searches only under root, so none of the parent's
      // other children can be picked up by a lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and each assigns id first. Any null result breaks to the code after
    // this block with id still naming that view, so later views are not searched.
    missingId: {
      id = R.id.iv_background;
      // findChildViewById is generic and its result is cast to the declared variable type. A view
      // found under this id but of another class therefore throws ClassCastException here rather
      // than yielding null.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_horn;
      ImageView ivHorn = ViewBindings.findChildViewById(rootView, id);
      if (ivHorn == null) {
        break missingId;
      }

      id = R.id.lay_animator;
      // The search covers descendants at any depth, so a view nested inside another container is
      // found by its id alone.
      LiveAnimatorView layAnimator = ViewBindings.findChildViewById(rootView, id);
      if (layAnimator == null) {
        break missingId;
      }

      id = R.id.lay_center_btn;
      ConstraintLayout layCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (layCenterBtn == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, after the four lookups above have passed.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = R.id.lay_live_chat;
      LiveChatView layLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (layLiveChat == null) {
        break missingId;
      }

      id = R.id.lay_mic_employer;
      ConstraintLayout layMicEmployer = ViewBindings.findChildViewById(rootView, id);
      if (layMicEmployer == null) {
        break missingId;
      }

      id = R.id.lay_side;
      ConstraintLayout laySide = ViewBindings.findChildViewById(rootView, id);
      if (laySide == null) {
        break missingId;
      }

      id = R.id.lay_video_view;
      LiveVideoView layVideoView = ViewBindings.findChildViewById(rootView, id);
      if (layVideoView == null) {
        break missingId;
      }

      id = R.id.live_bar;
      LiveTitleBar liveBar = ViewBindings.findChildViewById(rootView, id);
      if (liveBar == null) {
        break missingId;
      }

      id = R.id.live_bottom_bar;
      LiveBottomView liveBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (liveBottomBar == null) {
        break missingId;
      }

      id = R.id.live_bullet_chat;
      DanmakuView liveBulletChat = ViewBindings.findChildViewById(rootView, id);
      if (liveBulletChat == null) {
        break missingId;
      }

      id = R.id.live_current_order;
      LiveSideBtnView liveCurrentOrder = ViewBindings.findChildViewById(rootView, id);
      if (liveCurrentOrder == null) {
        break missingId;
      }

      id = R.id.live_mic_top;
      LiveTopMicView liveMicTop = ViewBindings.findChildViewById(rootView, id);
      if (liveMicTop == null) {
        break missingId;
      }

      id = R.id.live_process;
      LiveProcessView liveProcess = ViewBindings.findChildViewById(rootView, id);
      if (liveProcess == null) {
        break missingId;
      }

      id = R.id.live_voice;
      LiveVoiceBottomView liveVoice = ViewBindings.findChildViewById(rootView, id);
      if (liveVoice == null) {
        break missingId;
      }

      id = R.id.live_worker_mic;
      LiveWorkerMicView liveWorkerMic = ViewBindings.findChildViewById(rootView, id);
      if (liveWorkerMic == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      GuideView llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.tv_line_up_worker;
      LiveCenterBtnView tvLineUpWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvLineUpWorker == null) {
        break missingId;
      }

      id = R.id.tv_more_operate;
      LiveCenterBtnView tvMoreOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOperate == null) {
        break missingId;
      }

      id = R.id.tv_red_package_swing;
      TextView tvRedPackageSwing = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPackageSwing == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      ShapeTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_selected_worker;
      LiveCenterBtnView tvSelectedWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedWorker == null) {
        break missingId;
      }

      id = R.id.tv_send_order_hint;
      TextView tvSendOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSendOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_wait_employer;
      LiveCenterBtnView tvWaitEmployer = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitEmployer == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view_interrupt;
      LiveFunctionTabView viewInterrupt = ViewBindings.findChildViewById(rootView, id);
      if (viewInterrupt == null) {
        break missingId;
      }

      id = R.id.view_line_up;
      LiveLineUpView viewLineUp = ViewBindings.findChildViewById(rootView, id);
      if (viewLineUp == null) {
        break missingId;
      }

      id = R.id.view_red_envelopes;
      XEGFunctionTabView viewRedEnvelopes = ViewBindings.findChildViewById(rootView, id);
      if (viewRedEnvelopes == null) {
        break missingId;
      }

      id = R.id.view_urge;
      XEGFunctionTabView viewUrge = ViewBindings.findChildViewById(rootView, id);
      if (viewUrge == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. It passes because the same cast
      // already succeeded for layContent.
      return new FragmentLiveBinding((ConstraintLayout) rootView, ivBackground, ivHorn,
          layAnimator, layCenterBtn, layContent, layLiveChat, layMicEmployer, laySide, layVideoView,
          liveBar, liveBottomBar, liveBulletChat, liveCurrentOrder, liveMicTop, liveProcess,
          liveVoice, liveWorkerMic, llGuide, tvLineUpWorker, tvMoreOperate, tvRedPackageSwing,
          tvRefresh, tvSelectedWorker, tvSendOrderHint, tvWaitEmployer, vLine, viewInterrupt,
          viewLineUp, viewRedEnvelopes, viewUrge);
    }
    // Example: if iv_horn and v_line are both missing, iv_background is found and the lookup for
    // iv_horn returns null. The exception names only iv_horn, and v_line is never searched.
    // getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull return of bind true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
