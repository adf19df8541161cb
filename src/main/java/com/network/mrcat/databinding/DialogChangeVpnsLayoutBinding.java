/*
 * Gives typed access to the two text views, cancel_button and reconnect_button, in the
 * dialog_change_vpns_layout resource, whose root is a RelativeLayout. inflate creates the tree
 * unattached, adds it to the parent only when asked, and passes the root to bind. bind checks
 * cancel_button first, then reconnect_button. It throws a NullPointerException naming the first
 * one it cannot find, so a built binding always holds both.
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

public final class DialogChangeVpnsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView reconnectButton;

  private DialogChangeVpnsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView reconnectButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.reconnectButton = reconnectButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeVpnsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeVpnsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching through the inflater would return the
    // parent rather than this root.
    View root = inflater.inflate(R.layout.dialog_change_vpns_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeVpnsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.reconnect_button;
      TextView reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type fails here with a
      // ClassCastException.
      return new DialogChangeVpnsLayoutBinding((RelativeLayout) rootView, cancelButton,
          reconnectButton);
    }
    // Example: if cancel_button exists but reconnect_button does not, the message ends with
    // reconnect_button's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
