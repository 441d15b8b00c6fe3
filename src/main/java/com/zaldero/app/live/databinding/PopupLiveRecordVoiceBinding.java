/*
 * Wraps the inflated popup_live_record_voice layout and holds a typed reference to its root
 * ShapeConstraintLayout and to each of its fourteen child views. Callers either use inflate, which
 * inflates the layout and then passes the root to bind, or call bind on a view they inflated
 * themselves. bind resolves every child before it builds an instance, so a binding never holds a
 * null view. The first id that cannot be found ends the lookup with a NullPointerException that
 * names it.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.DinproMediumTextView;
import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.SpreadView;

public final class PopupLiveRecordVoiceBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ShapeConstraintLayout because
   * bind casts the given root to that class.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so this field and
   * groupRecordFinish switch sets of views together rather than one at a time.
   */
  @NonNull
  public final Group groupRecord;

  @NonNull
  public final Group groupRecordFinish;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceAnim;

  @NonNull
  public final SpreadView spreadView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final ShapeTextView tvSend;

  @NonNull
  public final DinproMediumTextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceIntroduce;

  @NonNull
  public final ShapeTextView tvVoiceTime;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   * Arguments are positional and several share a type, so swapping two TextView arguments would
   * still compile but wire fields to the wrong views.
   */
  private PopupLiveRecordVoiceBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Group groupRecord, @NonNull Group groupRecordFinish, @NonNull ImageView ivClose,
      @NonNull ImageView ivVoice, @NonNull ImageView ivVoiceAnim, @NonNull SpreadView spreadView,
      @NonNull TextView tvDelete, @NonNull TextView tvHostSign, @NonNull TextView tvMsg,
      @NonNull ShapeTextView tvSend, @NonNull DinproMediumTextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvVoiceIntroduce,
      @NonNull ShapeTextView tvVoiceTime) {
    this.rootView = rootView;
    this.groupRecord = groupRecord;
    this.groupRecordFinish = groupRecordFinish;
    this.ivClose = ivClose;
    this.ivVoice = ivVoice;
    this.ivVoiceAnim = ivVoiceAnim;
    this.spreadView = spreadView;
    this.tvDelete = tvDelete;
    this.tvHostSign = tvHostSign;
    this.tvMsg = tvMsg;
    this.tvSend = tvSend;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVoiceIntroduce = tvVoiceIntroduce;
    this.tvVoiceTime = tvVoiceTime;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is inflated without parent layout parameters and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; the parent, if given, still supplies layout
    // parameters, and attaching is done by the explicit addView. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.popup_live_record_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveRecordVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw while id still holds the id that was not found.
    missingId: {
      id = R.id.group_record;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. Its generic result is cast to the local's type, so a view of another class under this
      // id throws ClassCastException instead of reaching the null check.
      Group groupRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupRecord == null) {
        break missingId;
      }

      id = R.id.group_record_finish;
      Group groupRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (groupRecordFinish == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_anim;
      ImageView ivVoiceAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceAnim == null) {
        break missingId;
      }

      id = R.id.spreadView;
      SpreadView spreadView = ViewBindings.findChildViewById(rootView, id);
      if (spreadView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_send;
      ShapeTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_time;
      DinproMediumTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_introduce;
      TextView tvVoiceIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_voice_time;
      ShapeTextView tvVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      // Casting the root means bind throws ClassCastException for a root of any other class, even
      // when every child is present.
      return new PopupLiveRecordVoiceBinding((ShapeConstraintLayout) rootView, groupRecord,
          groupRecordFinish, ivClose, ivVoice, ivVoiceAnim, spreadView, tvDelete, tvHostSign, tvMsg,
          tvSend, tvTime, tvTitle, tvVoiceIntroduce, tvVoiceTime);
    }
    // getResourceName expands the int id into its full "package:type/entry" name; if tv_send were
    // the first view missing, the message would end in ":id/tv_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
