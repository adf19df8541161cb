/*
 * Wraps the dialog_update_layout resource as a LinearLayout root with four TextViews: cancel and
 * confirm controls plus update title and update content. bind is the single place where views are
 * resolved, and both inflate overloads end there. Every returned instance therefore has all four
 * references set.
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

public final class DialogUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView updateTitle;

  private DialogUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull TextView updateContent, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.updateContent = updateContent;
    this.updateTitle = updateTitle;
  }

  /**
   * Returns the same LinearLayout held since construction; the narrower return type saves callers
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which is the only safe pairing when there is no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout; inflating with attach set to
      // true would return parent instead, which bind cannot use.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are found under the given root, so passing a parent or a different layout fails on the
   * first id it lacks.
   */
  @NonNull
  public static DialogUpdateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order is cancel_button, confirm_button, update_content, update_title; if both update ids
    // are absent, the message names update_content.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.update_content;
      TextView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      return new DialogUpdateLayoutBinding((LinearLayout) rootView, cancelButton, confirmButton,
          updateContent, updateTitle);
    }
    // A missing view is reported as a NullPointerException, not returned as null, so callers never
    // receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
