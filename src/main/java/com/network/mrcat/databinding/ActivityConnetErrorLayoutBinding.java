/*
 * Binds the connection-error layout's ad container, included header and two text views,
 * server_list and try_again, to final fields under a LinearLayout root. inflate creates the tree
 * and delegates to bind. bind checks each required view in sequence and throws a
 * NullPointerException naming the first missing id, so any returned binding has all four fields
 * set.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityConnetErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final TextView serverList;

  @NonNull
  public final TextView tryAgain;

  /**
   * Private constructor, so instances come only from bind once every lookup has succeeded.
   */
  private ActivityConnetErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull HeadLayoutBinding header,
      @NonNull TextView serverList, @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.header = header;
    this.serverList = serverList;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connet_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnetErrorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the view that was not found; for
    // example, if try_again is absent, the message names try_again.
    missingId: {
      id = R.id.ad_contail_layout;
      FrameLayout adContailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContailLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.server_list;
      TextView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.try_again;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the type of the rootView field.
      return new ActivityConnetErrorLayoutBinding((LinearLayout) rootView, adContailLayout,
          binding_header, serverList, tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
