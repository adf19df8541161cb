/*
 * Gives typed access to the views of the activity_start_layout resource. Among them is a
 * MrCatProgressBar, a view class from the app's own activity package. inflate always creates the
 * tree unattached, adds it to the parent only on request, and then calls bind. bind resolves the
 * six child views in a fixed order. It throws a NullPointerException naming the first absent ID,
 * so a constructed binding never holds a null field.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;
import com.network.mrcat.activity.MrCatProgressBar;

public final class ActivityStartLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PrivacyPolicy;

  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Typed as the app's own progress bar class, so the layout must declare exactly that class, or a
   * subclass, under this ID.
   */
  @NonNull
  public final MrCatProgressBar mrCatProgress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView tvAgree;

  private ActivityStartLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView PrivacyPolicy, @NonNull LinearLayout agreeLayout,
      @NonNull CheckBox checkbox, @NonNull MrCatProgressBar mrCatProgress,
      @NonNull LinearLayout progressLayout, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.PrivacyPolicy = PrivacyPolicy;
    this.agreeLayout = agreeLayout;
    this.checkbox = checkbox;
    this.mrCatProgress = mrCatProgress;
    this.progressLayout = progressLayout;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means the method returns the layout's root and not
    // the parent. The parent still supplies layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.activity_start_layout, parent, false);
    // Callers must not combine attachToParent true with a null parent, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.PrivacyPolicy;
      TextView PrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.agree_layout;
      LinearLayout agreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.mrCatProgress;
      // The generic lookup casts to MrCatProgressBar at this assignment. A different widget
      // carrying this ID throws a ClassCastException here instead of reaching the missing-view
      // error.
      MrCatProgressBar mrCatProgress = ViewBindings.findChildViewById(rootView, id);
      if (mrCatProgress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout.
      return new ActivityStartLayoutBinding((LinearLayout) rootView, PrivacyPolicy, agreeLayout,
          checkbox, mrCatProgress, progressLayout, tvAgree);
    }
    // Example: if every lookup up to tv_agree succeeds and tv_agree is missing, the message reads
    // "Missing required view with ID: " followed by that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
