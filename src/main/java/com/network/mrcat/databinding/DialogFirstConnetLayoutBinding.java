/*
 * Holds typed references to the views of the dialog_first_connet_layout resource. The static
 * inflate methods build the view tree and hand it to bind, which finds each required child by id
 * and throws if any is absent. getRoot returns the top LinearLayout. Once built, an instance's
 * view references are final and never change.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class DialogFirstConnetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv00;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogFirstConnetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton, @NonNull TextView tv0, @NonNull TextView tv00,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tv0 = tv0;
    this.tv00 = tv00;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstConnetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached, and the inflater applies no parent layout
    // params to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstConnetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, passing parent only so the root's XML layout
    // parameters are resolved against it; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_first_connet_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstConnetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the fixed order confirm_button, tv0, tv00, tv1, tv2, so when several views
    // are absent only the earliest is reported.
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv00;
      TextView tv00 = ViewBindings.findChildViewById(rootView, id);
      if (tv00 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogFirstConnetLayoutBinding((LinearLayout) rootView, confirmButton, tv0, tv00,
          tv1, tv2);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name, so a
    // missing tv1 gives a message ending in ":id/tv1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
