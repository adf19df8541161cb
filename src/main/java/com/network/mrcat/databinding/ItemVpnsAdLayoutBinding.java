/*
 * Binds item_vpns_ad_layout, whose only bound view is its root RelativeLayout. Unlike the other
 * bindings here, bind does no id lookups, so it cannot report a missing view.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.network.mrcat.R;

public final class ItemVpnsAdLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout adContail;

  private ItemVpnsAdLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContail) {
    this.rootView = rootView;
    this.adContail = adContail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpnsAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpnsAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vpns_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpnsAdLayoutBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only guard before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is exposed as adContail, so any RelativeLayout passed in is accepted
    // whatever its contents.
    RelativeLayout adContail = (RelativeLayout) rootView;
    return new ItemVpnsAdLayoutBinding((RelativeLayout) rootView, adContail);
  }
}
