/*
 * Binds R.layout.activity_draw_left_layout. Both inflate overloads inflate that layout and
 * delegate to bind. bind finds four required children under the LinearLayout root and wraps header
 * through HeadLayoutBinding.bind. It then builds the object with the private constructor.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityDrawLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout goToAbout;

  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final LinearLayout rateStart;

  @NonNull
  public final LinearLayout shareApp;

  /**
   * Only bind calls this, after null-checking each view, so goToAbout, rateStart and shareApp are
   * never null.
   */
  private ActivityDrawLeftLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goToAbout, @NonNull HeadLayoutBinding header,
      @NonNull LinearLayout rateStart, @NonNull LinearLayout shareApp) {
    this.rootView = rootView;
    this.goToAbout = goToAbout;
    this.header = header;
    this.rateStart = rateStart;
    this.shareApp = shareApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_draw_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawLeftLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.go_to_about;
      // go_to_about is looked up first, so if it and share_app are both missing, the exception
      // names go_to_about.
      LinearLayout goToAbout = ViewBindings.findChildViewById(rootView, id);
      if (goToAbout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.rate_start;
      LinearLayout rateStart = ViewBindings.findChildViewById(rootView, id);
      if (rateStart == null) {
        break missingId;
      }

      id = R.id.share_app;
      LinearLayout shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast still throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityDrawLeftLayoutBinding((LinearLayout) rootView, goToAbout, binding_header,
          rateStart, shareApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
