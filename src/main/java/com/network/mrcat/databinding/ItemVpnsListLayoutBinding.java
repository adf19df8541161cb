/*
 * Binds item_vpns_list_layout, a RelativeLayout root holding two host TextViews, two ImageViews
 * and a left_host_delay TextView. inflate produces the tree, and bind resolves the five children
 * in order. bind reuses the root itself as itemRelative, so an instance carries six view
 * references. When parent is given, the inflated row takes its layout params from it.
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

public final class ItemVpnsListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hostDelay;

  @NonNull
  public final TextView hostName;

  /**
   * Refers to the root layout, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemRelative;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView leftHostDelay;

  private ItemVpnsListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView hostDelay,
      @NonNull TextView hostName, @NonNull RelativeLayout itemRelative,
      @NonNull ImageView ivCountry, @NonNull ImageView ivSelect, @NonNull TextView leftHostDelay) {
    this.rootView = rootView;
    this.hostDelay = hostDelay;
    this.hostName = hostName;
    this.itemRelative = itemRelative;
    this.ivCountry = ivCountry;
    this.ivSelect = ivSelect;
    this.leftHostDelay = leftHostDelay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpnsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpnsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; parent is passed only so that the row's layout parameters
    // are built for that container.
    View root = inflater.inflate(R.layout.item_vpns_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpnsListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookup order is host_delay, host_name, iv_country, iv_select, left_host_delay; id is
    // reassigned before each lookup, so at a break it names the view that failed.
    missingId: {
      id = R.id.host_delay;
      TextView hostDelay = ViewBindings.findChildViewById(rootView, id);
      if (hostDelay == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by an id lookup, so it never causes a break and leaves
      // id unchanged; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemRelative = (RelativeLayout) rootView;

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Distinct from host_delay, and both ids are required, so a layout with only one of them
      // fails either at the first check or here.
      id = R.id.left_host_delay;
      TextView leftHostDelay = ViewBindings.findChildViewById(rootView, id);
      if (leftHostDelay == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemRelative.
      return new ItemVpnsListLayoutBinding((RelativeLayout) rootView, hostDelay, hostName,
          itemRelative, ivCountry, ivSelect, leftHostDelay);
    }
    // For example, if iv_select is missing, id was last set to R.id.iv_select, so the message ends
    // in ":id/iv_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
