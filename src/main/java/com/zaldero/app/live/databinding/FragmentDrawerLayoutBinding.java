/*
 * Binds the fragment_drawer_layout layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up eight child views by id and passes them, with the root, to the
 * private constructor. bind also works on its own for a tree inflated elsewhere. If a required id
 * is not found, no binding is returned and a NullPointerException names the view.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;

public final class FragmentDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * callers can show or hide a section through one field.
   */
  @NonNull
  public final Group groupLiveRoom;

  @NonNull
  public final Group groupQueue;

  @NonNull
  public final RecyclerView rvLiveRoom;

  @NonNull
  public final RecyclerView rvQueue;

  @NonNull
  public final TextView tvLiveRoom;

  @NonNull
  public final TextView tvMyLine;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final View viewLine;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private FragmentDrawerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupLiveRoom, @NonNull Group groupQueue, @NonNull RecyclerView rvLiveRoom,
      @NonNull RecyclerView rvQueue, @NonNull TextView tvLiveRoom, @NonNull TextView tvMyLine,
      @NonNull TextView tvNoData, @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupLiveRoom = groupLiveRoom;
    this.groupQueue = groupQueue;
    this.rvLiveRoom = rvLiveRoom;
    this.rvQueue = rvQueue;
    this.tvLiveRoom = tvLiveRoom;
    this.tvMyLine = tvMyLine;
    this.tvNoData = tvNoData;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent still supplies layout params, and
    // the inflater returns the layout's own root instead of the parent. The addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id at the
    // first view not found. Lookups run in field order and stop at that miss.
    missingId: {
      id = R.id.group_live_room;
      Group groupLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (groupLiveRoom == null) {
        break missingId;
      }

      id = R.id.group_queue;
      Group groupQueue = ViewBindings.findChildViewById(rootView, id);
      if (groupQueue == null) {
        break missingId;
      }

      id = R.id.rv_live_room;
      RecyclerView rvLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveRoom == null) {
        break missingId;
      }

      id = R.id.rv_queue;
      RecyclerView rvQueue = ViewBindings.findChildViewById(rootView, id);
      if (rvQueue == null) {
        break missingId;
      }

      id = R.id.tv_live_room;
      TextView tvLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRoom == null) {
        break missingId;
      }

      id = R.id.tv_my_line;
      TextView tvMyLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLine == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentDrawerLayoutBinding((ConstraintLayout) rootView, groupLiveRoom, groupQueue,
          rvLiveRoom, rvQueue, tvLiveRoom, tvMyLine, tvNoData, viewLine);
    }
    // Example: if tv_my_line is absent, the five lookups before it succeed and id holds
    // R.id.tv_my_line. The message then ends with its full resource name, of the form
    // package:id/tv_my_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
