/*
 * Holds typed references to the views of the about-us layout so callers can skip repeated lookups.
 * Callers get an instance from inflate, which builds the view tree and hands it to bind, or from
 * bind on a root that is already inflated. bind checks every required child and throws if one is
 * absent, so a returned binding never holds a null field.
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

public final class ActivityAboutUsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included header layout in its own nested binding rather than exposing a bare view.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final RelativeLayout toPrivacy;

  @NonNull
  public final TextView tvVersionCodeName;

  private ActivityAboutUsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayoutBinding header, @NonNull RelativeLayout toPrivacy,
      @NonNull TextView tvVersionCodeName) {
    this.rootView = rootView;
    this.header = header;
    this.toPrivacy = toPrivacy;
    this.tvVersionCodeName = tvVersionCodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params from it, while false defers
    // attaching. parent must be non-null when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_about_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so after a break id names the view that failed and
    // the error message reports it.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.to_privacy;
      RelativeLayout toPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (toPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_version_code_name;
      TextView tvVersionCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCodeName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityAboutUsLayoutBinding((LinearLayout) rootView, binding_header, toPrivacy,
          tvVersionCodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
