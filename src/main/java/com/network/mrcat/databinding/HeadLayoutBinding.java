/*
 * Binds head_layout, a RelativeLayout holding a header_title TextView and a nested RelativeLayout
 * with id leftLayout. It can be used standalone through inflate or on a view tree already in place
 * through bind. In either case both children must exist, or construction throws.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class HeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout leftLayout;

  private HeadLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerTitle,
      @NonNull RelativeLayout leftLayout) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.leftLayout = leftLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a null parent is allowed here, but attachToParent must then be false.
    View root = inflater.inflate(R.layout.head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both references are resolved against rootView's children, so this must receive the head_layout
   * root itself.
   */
  @NonNull
  public static HeadLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With header_title absent, the block exits before leftLayout is checked, so the message names
    // header_title even when both views are missing.
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Unlike the snake-case ids elsewhere, this id is spelled leftLayout, and R.id.leftLayout
      // must match the layout's id exactly.
      id = R.id.leftLayout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different top element throws ClassCastException
      // instead of the missing-view exception.
      return new HeadLayoutBinding((RelativeLayout) rootView, headerTitle, leftLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
