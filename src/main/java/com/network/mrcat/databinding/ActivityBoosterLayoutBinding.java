/*
 * Binds the booster layout's nine child views to final fields under a LinearLayout root: an ad
 * container, the included header, image and text views, and a vpn_layout row. inflate builds the
 * tree from R.layout.activity_booster_layout and passes it to bind. bind looks up each id in turn
 * and either returns a fully populated binding or throws, naming the first id it could not find.
 * Callers read the public fields directly, and nothing here reassigns them.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityBoosterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  /**
   * Nested binding for the included header layout, built from its root view inside bind.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final ImageView netIvLeft;

  @NonNull
  public final ImageView netTestIv;

  @NonNull
  public final TextView netTestTv;

  @NonNull
  public final TextView netTvRight;

  @NonNull
  public final ImageView securityIvLeft;

  @NonNull
  public final TextView securityTvRight;

  @NonNull
  public final RelativeLayout vpnLayout;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ActivityBoosterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull HeadLayoutBinding header,
      @NonNull ImageView netIvLeft, @NonNull ImageView netTestIv, @NonNull TextView netTestTv,
      @NonNull TextView netTvRight, @NonNull ImageView securityIvLeft,
      @NonNull TextView securityTvRight, @NonNull RelativeLayout vpnLayout) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.header = header;
    this.netIvLeft = netIvLeft;
    this.netTestIv = netTestIv;
    this.netTestTv = netTestTv;
    this.netTvRight = netTvRight;
    this.securityIvLeft = securityIvLeft;
    this.securityTvRight = securityTvRight;
    this.vpnLayout = vpnLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoosterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, and the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoosterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, so a non-null
    // parent still supplies layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_booster_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoosterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that lookup's
    // resource id, which the code after the block turns into a readable name. The lookups run top
    // to bottom, so when several views are absent only the first in this order is reported; for
    // example, ad_contail_layout is reported before header.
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
      // The header view found above is passed to HeadLayoutBinding.bind to get the nested binding
      // stored in the header field.
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.net_iv_left;
      ImageView netIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (netIvLeft == null) {
        break missingId;
      }

      id = R.id.net_test_iv;
      ImageView netTestIv = ViewBindings.findChildViewById(rootView, id);
      if (netTestIv == null) {
        break missingId;
      }

      id = R.id.net_test_tv;
      TextView netTestTv = ViewBindings.findChildViewById(rootView, id);
      if (netTestTv == null) {
        break missingId;
      }

      id = R.id.net_tv_right;
      TextView netTvRight = ViewBindings.findChildViewById(rootView, id);
      if (netTvRight == null) {
        break missingId;
      }

      id = R.id.security_iv_left;
      ImageView securityIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (securityIvLeft == null) {
        break missingId;
      }

      id = R.id.security_tv_right;
      TextView securityTvRight = ViewBindings.findChildViewById(rootView, id);
      if (securityTvRight == null) {
        break missingId;
      }

      id = R.id.vpn_layout;
      RelativeLayout vpnLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpnLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, and the cast requires the layout root to be
      // a LinearLayout.
      return new ActivityBoosterLayoutBinding((LinearLayout) rootView, adContailLayout,
          binding_header, netIvLeft, netTestIv, netTestTv, netTvRight, securityIvLeft,
          securityTvRight, vpnLayout);
    }
    // getResourceName converts the integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
