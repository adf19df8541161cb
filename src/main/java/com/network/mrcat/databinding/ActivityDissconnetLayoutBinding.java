/*
 * Gives typed access to the views of R.layout.activity_dissconnet_layout through public final
 * fields. Both inflate overloads inflate the layout and hand the new root to bind; bind can also
 * be called on a root that already exists. bind looks up eight required children in a fixed order
 * and passes header, rate_layout and report_layout to the bind methods of their own binding
 * classes. Only after every lookup succeeds does it call the private constructor, so callers get
 * either a complete binding or an exception.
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

public final class ActivityDissconnetLayoutBinding implements ViewBinding {
  /**
   * The root that bind was given, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  /**
   * Holds the binding object returned by HeadLayoutBinding.bind for the header view, not the
   * header view itself.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final ItmeRateLayoutBinding rateLayout;

  @NonNull
  public final ItmeReportLayoutBinding reportLayout;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTraffic;

  private ActivityDissconnetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull HeadLayoutBinding header,
      @NonNull ItmeRateLayoutBinding rateLayout, @NonNull ItmeReportLayoutBinding reportLayout,
      @NonNull TextView tvIp, @NonNull TextView tvRegion, @NonNull TextView tvTime,
      @NonNull TextView tvTraffic) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.header = header;
    this.rateLayout = rateLayout;
    this.reportLayout = reportLayout;
    this.tvIp = tvIp;
    this.tvRegion = tvRegion;
    this.tvTime = tvTime;
    this.tvTraffic = tvTraffic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDissconnetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDissconnetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for layout params
    // without attaching the view; attaching, when requested, is done by addView instead.
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null.
    View root = inflater.inflate(R.layout.activity_dissconnet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDissconnetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_contail_layout;
      // findChildViewById is generic, so the declared local type works as a cast: a view with this
      // id but of another class throws ClassCastException instead of taking the missing-view path.
      FrameLayout adContailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContailLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before rate_layout is looked up, so HeadLayoutBinding.bind
      // still runs when a later view turns out to be missing.
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.rate_layout;
      View rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }
      ItmeRateLayoutBinding binding_rateLayout = ItmeRateLayoutBinding.bind(rateLayout);

      id = R.id.report_layout;
      View reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }
      ItmeReportLayoutBinding binding_reportLayout = ItmeReportLayoutBinding.bind(reportLayout);

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      return new ActivityDissconnetLayoutBinding((LinearLayout) rootView, adContailLayout,
          binding_header, binding_rateLayout, binding_reportLayout, tvIp, tvRegion, tvTime,
          tvTraffic);
    }
    // Example: if tv_region and tv_traffic are both absent, id still holds R.id.tv_region, because
    // it is checked first, so the message names tv_region only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
