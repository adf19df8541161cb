/*
 * Gives typed access to the views of the activity_server_list_layout resource. That layout has an
 * included header, two images, a clickable RelativeLayout, a text view and a RecyclerView. inflate
 * builds the tree and delegates to bind. bind resolves each ID in order, turns the header view
 * into a HeadLayoutBinding, and builds the instance only if nothing is missing. If a view is
 * missing, it throws instead of returning a partly filled binding.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityServerListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout topClick;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RecyclerView vpsRecyclerView;

  private ActivityServerListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayoutBinding header, @NonNull ImageView ivCountry, @NonNull ImageView ivSelect,
      @NonNull RelativeLayout topClick, @NonNull TextView tvName,
      @NonNull RecyclerView vpsRecyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.ivCountry = ivCountry;
    this.ivSelect = ivSelect;
    this.topClick = topClick;
    this.tvName = tvName;
    this.vpsRecyclerView = vpsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters for the
    // root, while the return value stays the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_server_list_layout, parent, false);
    // Attaching is done by hand here. A null parent with attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The loop-free labeled block lets each failed lookup jump straight to the error path, with id
    // still holding the ID that failed.
    missingId: {
      // Header is checked first in this layout, so a tree that lacks both header and tv_name
      // reports header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeadLayoutBinding headerBinding = HeadLayoutBinding.bind(header);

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

      id = R.id.top_click;
      RelativeLayout topClick = ViewBindings.findChildViewById(rootView, id);
      if (topClick == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vps_recyclerView;
      // findChildViewById is generic, so the RecyclerView type comes from this assignment. A view
      // with this ID but of another class fails with a ClassCastException, not the missing-view
      // error.
      RecyclerView vpsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vpsRecyclerView == null) {
        break missingId;
      }

      return new ActivityServerListLayoutBinding((LinearLayout) rootView, headerBinding, ivCountry,
          ivSelect, topClick, tvName, vpsRecyclerView);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, for example
    // ending in id/vps_recyclerView, so the exception message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
