/*
 * Binds the dialog_fun_ex_layout resource to two TextView references, disconnectButton and
 * laterButton, under a RelativeLayout root. Callers either use inflate, which builds the tree and
 * passes it straight to bind, or call bind on a tree they already inflated. Both paths yield an
 * instance only if both ids are found.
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

public final class DialogFunExLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView disconnectButton;

  @NonNull
  public final TextView laterButton;

  private DialogFunExLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static DialogFunExLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFunExLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets layout params come from parent without the
    // inflater adding the view; addView below adds it only on request.
    View root = inflater.inflate(R.layout.dialog_fun_ex_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated view, which must be the root of this layout, since the cast and
   * lookups assume that shape.
   */
  @NonNull
  public static DialogFunExLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Trace: if disconnect_button is found but later_button is not, id holds R.id.later_button at
    // the break, and the message names later_button.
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

      // The root is kept as given; only its children are looked up.
      return new DialogFunExLayoutBinding((RelativeLayout) rootView, disconnectButton, laterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
