/*
 * Gives typed access to the views of the dialog_attention_layout resource: a confirm button and
 * five text views, all TextView instances under a LinearLayout root. inflate creates the tree
 * unattached and then binds it. bind resolves the six IDs in the order confirm_button, tv0, tv1,
 * tv2, tv_3, tv5. It fails with a NullPointerException carrying the first absent ID's resource
 * name, so no instance exists with a null field.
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

public final class DialogAttentionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Field tv3 is filled from the ID tv_3, unlike its neighbours, whose IDs match their field
   * names.
   */
  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv5;

  private DialogAttentionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv5) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttentionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttentionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching keeps the parent's layout parameters while
    // returning the inflated root.
    View root = inflater.inflate(R.layout.dialog_attention_layout, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttentionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets the code after this labeled block report exactly which
    // view failed.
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

      // The underscore in tv_3 must match the layout's ID. Changing it there without changing this
      // line makes bind throw.
      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a LinearLayout.
      return new DialogAttentionLayoutBinding((LinearLayout) rootView, confirmButton, tv0, tv1, tv2,
          tv3, tv5);
    }
    // Example: a layout with tv0 to tv2 but no tv_3 reaches this point with id equal to R.id.tv_3,
    // so the message ends in that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
