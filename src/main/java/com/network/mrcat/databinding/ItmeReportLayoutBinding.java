/*
 * Binds itme_report_layout, whose LinearLayout root is exposed twice, through getRoot and as
 * allLayout. The root contains three RelativeLayouts and a TextView, which are found by id. bind
 * casts the root first, then looks up booster_layout, netwrok_layout, security_layout and test in
 * that order, throwing on the first absent one.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ItmeReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root layout, not a child; no id lookup backs it.
   */
  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final RelativeLayout boosterLayout;

  @NonNull
  public final RelativeLayout netwrokLayout;

  @NonNull
  public final RelativeLayout securityLayout;

  @NonNull
  public final TextView test;

  /**
   * No checks here; bind ensures every argument is non-null and that allLayout and rootView are
   * the same view.
   */
  private ItmeReportLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allLayout,
      @NonNull RelativeLayout boosterLayout, @NonNull RelativeLayout netwrokLayout,
      @NonNull RelativeLayout securityLayout, @NonNull TextView test) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.boosterLayout = boosterLayout;
    this.netwrokLayout = netwrokLayout;
    this.securityLayout = securityLayout;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmeReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmeReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itme_report_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmeReportLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is assigned before every break, which the definite-assignment rule requires for its use
    // after the block.
    missingId: {
      // The cast happens before any id is assigned; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout allLayout = (LinearLayout) rootView;

      id = R.id.booster_layout;
      RelativeLayout boosterLayout = ViewBindings.findChildViewById(rootView, id);
      if (boosterLayout == null) {
        break missingId;
      }

      id = R.id.netwrok_layout;
      RelativeLayout netwrokLayout = ViewBindings.findChildViewById(rootView, id);
      if (netwrokLayout == null) {
        break missingId;
      }

      id = R.id.security_layout;
      RelativeLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityLayout == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // rootView and allLayout are the same LinearLayout.
      return new ItmeReportLayoutBinding((LinearLayout) rootView, allLayout, boosterLayout,
          netwrokLayout, securityLayout, test);
    }
    // For example, a layout with booster_layout and netwrok_layout but no security_layout reports
    // security_layout, and test is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
