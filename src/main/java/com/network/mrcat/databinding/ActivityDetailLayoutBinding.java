/*
 * Binds the detail layout's views to final fields under a LinearLayout root: an ad container, the
 * city, country and region text views with their left-hand label text views, the included header
 * and a WebView. inflate builds R.layout.activity_detail_layout and delegates to bind. bind
 * searches for each id in order and either returns a binding whose fields are all non-null or
 * throws, naming the first missing id.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView country;

  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView tvCityLeft;

  @NonNull
  public final TextView tvCountryLeft;

  @NonNull
  public final TextView tvRegionLeft;

  /**
   * The WebView is found and stored only; nothing in this class configures it or loads content
   * into it.
   */
  @NonNull
  public final WebView webview;

  /**
   * Private, so only bind constructs instances, after all nine lookups succeed.
   */
  private ActivityDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull TextView city, @NonNull TextView country,
      @NonNull HeadLayoutBinding header, @NonNull TextView region, @NonNull TextView tvCityLeft,
      @NonNull TextView tvCountryLeft, @NonNull TextView tvRegionLeft, @NonNull WebView webview) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.city = city;
    this.country = country;
    this.header = header;
    this.region = region;
    this.tvCityLeft = tvCityLeft;
    this.tvCountryLeft = tvCountryLeft;
    this.tvRegionLeft = tvRegionLeft;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attach set to false so the explicit addView below controls
    // attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow alphabetical id order, so when several views are missing the earliest in this
    // sequence is reported; for example, if both city and webview are missing, the message names
    // city.
    missingId: {
      id = R.id.ad_contail_layout;
      FrameLayout adContailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContailLayout == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Converts the raw header view into its nested binding before the remaining lookups
      // continue.
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.tv_city_left;
      TextView tvCityLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCityLeft == null) {
        break missingId;
      }

      id = R.id.tv_country_left;
      TextView tvCountryLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryLeft == null) {
        break missingId;
      }

      id = R.id.tv_region_left;
      TextView tvRegionLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionLeft == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityDetailLayoutBinding((LinearLayout) rootView, adContailLayout, city,
          country, binding_header, region, tvCityLeft, tvCountryLeft, tvRegionLeft, webview);
    }
    // Reached only through a break, so id holds the failed lookup, and getResourceName turns it
    // into a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
