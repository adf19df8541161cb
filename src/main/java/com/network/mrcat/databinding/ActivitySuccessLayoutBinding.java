/*
 * Gives typed access to the views of the activity_success_layout resource. That layout includes
 * three nested layouts, header, rate_layout and report_layout, each stored as its own binding
 * rather than as a View. inflate creates the tree unattached, optionally adds it to the parent,
 * and passes the root to bind. bind looks up the eight IDs in declaration order and wraps each
 * included root with the matching binding's bind. It builds the instance only when all eight
 * lookups succeed; otherwise it throws a NullPointerException naming the first absent ID.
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

public final class ActivitySuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  @NonNull
  public final HeadLayoutBinding header;

  /**
   * Holds the binding built from the rate_layout include, so its inner views are reached as
   * rateLayout's fields.
   */
  @NonNull
  public final ItmeRateLayoutBinding rateLayout;

  /**
   * Holds the binding built from the report_layout include, created in bind the same way as
   * rateLayout.
   */
  @NonNull
  public final ItmeReportLayoutBinding reportLayout;

  @NonNull
  public final TextView tvByteIn;

  @NonNull
  public final TextView tvByteOut;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvServerIp;

  private ActivitySuccessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull HeadLayoutBinding header,
      @NonNull ItmeRateLayoutBinding rateLayout, @NonNull ItmeReportLayoutBinding reportLayout,
      @NonNull TextView tvByteIn, @NonNull TextView tvByteOut, @NonNull TextView tvServer,
      @NonNull TextView tvServerIp) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.header = header;
    this.rateLayout = rateLayout;
    this.reportLayout = reportLayout;
    this.tvByteIn = tvByteIn;
    this.tvByteOut = tvByteOut;
    this.tvServer = tvServer;
    this.tvServerIp = tvServerIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching keeps the parent's layout parameters and still
    // returns the inflated root; attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_success_layout, parent, false);
    // A null parent together with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so the code after this block can report
    // which view was absent.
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
      HeadLayoutBinding headerBinding = HeadLayoutBinding.bind(header);

      id = R.id.rate_layout;
      // For includes, only the included root is checked for presence here; what lies inside it is
      // handed to ItmeRateLayoutBinding.bind on the next step.
      View rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the constructor receives binding objects
      // for all three includes rather than raw views.
      ItmeRateLayoutBinding rateLayoutBinding = ItmeRateLayoutBinding.bind(rateLayout);

      id = R.id.report_layout;
      View reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }
      ItmeReportLayoutBinding reportLayoutBinding = ItmeReportLayoutBinding.bind(reportLayout);

      id = R.id.tv_byte_in;
      TextView tvByteIn = ViewBindings.findChildViewById(rootView, id);
      if (tvByteIn == null) {
        break missingId;
      }

      id = R.id.tv_byte_out;
      TextView tvByteOut = ViewBindings.findChildViewById(rootView, id);
      if (tvByteOut == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      // The LinearLayout cast requires that root type. A different root class fails here even when
      // every ID resolved.
      return new ActivitySuccessLayoutBinding((LinearLayout) rootView, adContailLayout,
          headerBinding, rateLayoutBinding, reportLayoutBinding, tvByteIn, tvByteOut, tvServer,
          tvServerIp);
    }
    // Example: if report_layout is missing, the lookups for ad_contail_layout, header and
    // rate_layout have already succeeded, id equals R.id.report_layout, and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
