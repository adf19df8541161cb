/*
 * Gives typed access to the views of the activity_security_result_layout resource, so callers read
 * fields instead of repeating lookups. Callers normally go through inflate, which builds the view
 * tree and passes its root to bind. bind can also be called directly on a tree that is already
 * inflated. bind looks up each required view by ID in a fixed order and wraps the included header
 * in its own binding. Only after every lookup succeeds does it call the private constructor, so
 * every field of a built instance is non-null.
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

/**
 * Instances cannot change. Each field is set once in the private constructor, so bind is the only
 * way to get an instance.
 */
public final class ActivitySecurityResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView IPAddress;

  @NonNull
  public final TextView MACAddress;

  @NonNull
  public final FrameLayout adContailLayout;

  @NonNull
  public final TextView connection;

  /**
   * Holds the nested binding that bind builds from the included header view, not the raw View, so
   * the header's children are reached through its own fields.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final TextView security;

  @NonNull
  public final TextView signal;

  @NonNull
  public final TextView testNet;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final TextView testTitle2;

  @NonNull
  public final TextView wifiName;

  private ActivitySecurityResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView IPAddress, @NonNull TextView MACAddress,
      @NonNull FrameLayout adContailLayout, @NonNull TextView connection,
      @NonNull HeadLayoutBinding header, @NonNull TextView security, @NonNull TextView signal,
      @NonNull TextView testNet, @NonNull TextView testTitle, @NonNull TextView testTitle2,
      @NonNull TextView wifiName) {
    this.rootView = rootView;
    this.IPAddress = IPAddress;
    this.MACAddress = MACAddress;
    this.adContailLayout = adContailLayout;
    this.connection = connection;
    this.header = header;
    this.security = security;
    this.signal = signal;
    this.testNet = testNet;
    this.testTitle = testTitle;
    this.testTitle2 = testTitle2;
    this.wifiName = wifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it. The attach
    // flag is still false so that the inflater returns the inflated root; attaching through the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_security_result_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit. id is reassigned before each lookup, so after a
    // break it names the view that was not found. The first missing ID in this order is the one
    // reported.
    missingId: {
      id = R.id.IPAddress;
      TextView IPAddress = ViewBindings.findChildViewById(rootView, id);
      if (IPAddress == null) {
        break missingId;
      }

      id = R.id.MACAddress;
      TextView MACAddress = ViewBindings.findChildViewById(rootView, id);
      if (MACAddress == null) {
        break missingId;
      }

      id = R.id.ad_contail_layout;
      FrameLayout adContailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContailLayout == null) {
        break missingId;
      }

      id = R.id.connection;
      TextView connection = ViewBindings.findChildViewById(rootView, id);
      if (connection == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the include's root view is checked here; HeadLayoutBinding.bind is given that view to
      // bind the header's contents.
      HeadLayoutBinding headerBinding = HeadLayoutBinding.bind(header);

      id = R.id.security;
      TextView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.signal;
      TextView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.test_net;
      TextView testNet = ViewBindings.findChildViewById(rootView, id);
      if (testNet == null) {
        break missingId;
      }

      id = R.id.test_title;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      id = R.id.test_title2;
      TextView testTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (testTitle2 == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout. Any other root type fails here with a
      // ClassCastException, even if every ID was found.
      return new ActivitySecurityResultLayoutBinding((LinearLayout) rootView, IPAddress, MACAddress,
          adContailLayout, connection, headerBinding, security, signal, testNet, testTitle,
          testTitle2, wifiName);
    }
    // Example: if the lookups through security succeed but signal is absent, id holds R.id.signal,
    // and the message gets its resource name in package:type/entry form, such as
    // com.network.mrcat:id/signal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
