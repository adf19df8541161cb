/*
 * Binds R.layout.activity_security_layout, whose LinearLayout root must contain a header view and
 * a LottieAnimationView with id security_annimation. inflate passes the new tree to bind. bind
 * wraps header through HeadLayoutBinding.bind and creates the object only when both views are
 * found.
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

import com.airbnb.lottie.LottieAnimationView;
import com.network.mrcat.R;

public final class ActivitySecurityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final LottieAnimationView securityAnnimation;

  /**
   * Private; only bind creates instances, and it passes the binding built from header plus the
   * null-checked animation view.
   */
  private ActivitySecurityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayoutBinding header, @NonNull LottieAnimationView securityAnnimation) {
    this.rootView = rootView;
    this.header = header;
    this.securityAnnimation = securityAnnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: a true attachToParent needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // header is checked before security_annimation, so if both are missing, the exception names
      // header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.security_annimation;
      // A view with this id that is not a LottieAnimationView throws ClassCastException here
      // rather than being reported as missing.
      LottieAnimationView securityAnnimation = ViewBindings.findChildViewById(rootView, id);
      if (securityAnnimation == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivitySecurityLayoutBinding((LinearLayout) rootView, binding_header,
          securityAnnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
