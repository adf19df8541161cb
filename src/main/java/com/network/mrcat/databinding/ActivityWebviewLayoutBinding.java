/*
 * Gives typed access to the two views of the activity_webview_layout resource: an included header,
 * held as a HeadLayoutBinding, and a WebView. inflate creates the tree unattached, optionally adds
 * it to the parent, and then calls bind. bind checks header before webview and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final WebView webview;

  private ActivityWebviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayoutBinding header, @NonNull WebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately so the
    // returned root is the inflated layout.
    View root = inflater.inflate(R.layout.activity_webview_layout, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the include's root is verified here; HeadLayoutBinding.bind is given that view to
      // bind the header's contents.
      HeadLayoutBinding headerBinding = HeadLayoutBinding.bind(header);

      id = R.id.webview;
      // The WebView type is applied by the generic lookup at this assignment, so a different
      // widget under this ID throws a ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebviewLayoutBinding((LinearLayout) rootView, headerBinding, webview);
    }
    // If header is missing, webview is never looked up and the message names header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
