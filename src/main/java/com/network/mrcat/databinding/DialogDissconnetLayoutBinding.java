/*
 * Gives typed access to the two text views, disconnect_button and later_button, in the
 * dialog_dissconnet_layout resource, whose root is a RelativeLayout. inflate builds the tree
 * unattached, adds it to the parent only on request, and then calls bind. bind looks up
 * disconnect_button before later_button. On the first miss it throws a NullPointerException naming
 * that ID, so an instance exists only when both views were found.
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

public final class DialogDissconnetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView disconnectButton;

  @NonNull
  public final TextView laterButton;

  private DialogDissconnetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView disconnectButton, @NonNull TextView laterButton) {
    this.rootView = rootView;
    this.disconnectButton = disconnectButton;
    this.laterButton = laterButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDissconnetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDissconnetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching keeps its layout parameters for the root while still
    // returning the inflated root.
    View root = inflater.inflate(R.layout.dialog_dissconnet_layout, parent, false);
    // A null parent with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDissconnetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so the exit path after this block knows which ID
    // was not found.
    missingId: {
      id = R.id.disconnect_button;
      TextView disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root class throws a ClassCastException
      // even when both IDs resolved.
      return new DialogDissconnetLayoutBinding((RelativeLayout) rootView, disconnectButton,
          laterButton);
    }
    // Example: if disconnect_button is absent, later_button is never looked up and the message
    // names disconnect_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
