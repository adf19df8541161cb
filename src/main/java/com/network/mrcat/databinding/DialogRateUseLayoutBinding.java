/*
 * Gives typed access to the dialog_rate_use_layout resource under a RelativeLayout root. The root
 * holds cancel and confirm TextViews, a close ImageView, five ImageViews iv0 to iv4 bound to ids
 * iv_0 to iv_4, and two more TextViews. inflate builds the tree and delegates to bind, which looks
 * up all ten children in declaration order. It either returns a fully populated instance or
 * throws. Each instance wraps exactly one view tree.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class DialogRateUseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv2;

  /**
   * Stores the root and all ten children as given, with no checks, relying on bind to have
   * rejected nulls.
   */
  private DialogRateUseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView close, @NonNull TextView confirmButton,
      @NonNull ImageView iv0, @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull TextView title, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.close = close;
    this.confirmButton = confirmButton;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.title = title;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is attached nowhere, so the caller must
    // add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned unattached here whatever attachToParent is, so bind always
    // receives the inflated layout rather than parent.
    View root = inflater.inflate(R.layout.dialog_rate_use_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is checked before the next lookup, so the method stops at the
   * first gap rather than collecting every missing id.
   */
  @NonNull
  public static DialogRateUseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Field names drop the underscore of their ids: iv0 is looked up under R.id.iv_0, and the
      // same holds through iv_4 and tv_2.
      id = R.id.iv_0;
      ImageView iv0 = ViewBindings.findChildViewById(rootView, id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // All ten lookups succeeded to reach here; the root cast requires the layout's top element
      // to be a RelativeLayout.
      return new DialogRateUseLayoutBinding((RelativeLayout) rootView, cancelButton, close,
          confirmButton, iv0, iv1, iv2, iv3, iv4, title, tv2);
    }
    // Example: a layout lacking iv_3 but having every earlier id leaves id equal to R.id.iv_3,
    // giving a message ending in ":id/iv_3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
