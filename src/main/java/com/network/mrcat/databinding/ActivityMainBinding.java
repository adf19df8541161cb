/*
 * Binds R.layout.activity_main to twenty-one required views plus the LinearLayout root. Both
 * inflate overloads inflate that layout and pass the root to bind. bind looks up the ids in the
 * same order the fields are declared and stops at the first absent one with a NullPointerException
 * that names it. Otherwise it hands every view to the private constructor. No nested binding class
 * is involved: every field is a direct view reference, and three of them are LottieAnimationView
 * instances.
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

import com.airbnb.lottie.LottieAnimationView;
import com.network.mrcat.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  @NonNull
  public final RelativeLayout boosterLayout;

  /**
   * buttonConnetAnnimation, buttonConnetingAnnimation and normalAnnimation are
   * LottieAnimationView, while buttonConnetedAnnimation and connetingAnnimation are plain
   * ImageView, so Lottie-specific calls are available only on the first three.
   */
  @NonNull
  public final LottieAnimationView buttonConnetAnnimation;

  @NonNull
  public final ImageView buttonConnetedAnnimation;

  @NonNull
  public final LottieAnimationView buttonConnetingAnnimation;

  @NonNull
  public final RelativeLayout connetLayout;

  @NonNull
  public final ImageView connetingAnnimation;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView ivConnetSuccess;

  @NonNull
  public final ImageView ivCountry;

  /**
   * leftLayout and rightLayout are looked up by the camel-case ids R.id.leftLayout and
   * R.id.rightLayout, unlike the snake_case ids used for the other fields.
   */
  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout netwrokLayout;

  @NonNull
  public final LottieAnimationView normalAnnimation;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RelativeLayout securityLayout;

  @NonNull
  public final RelativeLayout serverList;

  /**
   * test is required like every other field: bind fails if R.id.test is not found under the root.
   */
  @NonNull
  public final TextView test;

  /**
   * tvConnet0 to tvConnet3 are four distinct TextViews with ids tv_connet_0 to tv_connet_3,
   * checked in ascending order; with tv_connet_1 and tv_connet_3 both absent, the error names
   * tv_connet_1.
   */
  @NonNull
  public final TextView tvConnet0;

  @NonNull
  public final TextView tvConnet1;

  @NonNull
  public final TextView tvConnet2;

  @NonNull
  public final TextView tvConnet3;

  /**
   * Takes the root followed by the twenty-one views in field order. Only bind calls this, and it
   * null-checks each argument first, so no field holds null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull RelativeLayout boosterLayout,
      @NonNull LottieAnimationView buttonConnetAnnimation,
      @NonNull ImageView buttonConnetedAnnimation,
      @NonNull LottieAnimationView buttonConnetingAnnimation, @NonNull RelativeLayout connetLayout,
      @NonNull ImageView connetingAnnimation, @NonNull TextView hostName,
      @NonNull ImageView ivConnetSuccess, @NonNull ImageView ivCountry,
      @NonNull RelativeLayout leftLayout, @NonNull RelativeLayout netwrokLayout,
      @NonNull LottieAnimationView normalAnnimation, @NonNull RelativeLayout rightLayout,
      @NonNull RelativeLayout securityLayout, @NonNull RelativeLayout serverList,
      @NonNull TextView test, @NonNull TextView tvConnet0, @NonNull TextView tvConnet1,
      @NonNull TextView tvConnet2, @NonNull TextView tvConnet3) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.boosterLayout = boosterLayout;
    this.buttonConnetAnnimation = buttonConnetAnnimation;
    this.buttonConnetedAnnimation = buttonConnetedAnnimation;
    this.buttonConnetingAnnimation = buttonConnetingAnnimation;
    this.connetLayout = connetLayout;
    this.connetingAnnimation = connetingAnnimation;
    this.hostName = hostName;
    this.ivConnetSuccess = ivConnetSuccess;
    this.ivCountry = ivCountry;
    this.leftLayout = leftLayout;
    this.netwrokLayout = netwrokLayout;
    this.normalAnnimation = normalAnnimation;
    this.rightLayout = rightLayout;
    this.securityLayout = securityLayout;
    this.serverList = serverList;
    this.test = test;
    this.tvConnet0 = tvConnet0;
    this.tvConnet1 = tvConnet1;
    this.tvConnet2 = tvConnet2;
    this.tvConnet3 = tvConnet3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so it only supplies layout params; attaching is
    // done separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_contail_layout;
      // The generic result of findChildViewById is assigned to the declared widget type, so a view
      // with this id but a different class throws ClassCastException rather than being reported as
      // missing.
      FrameLayout adContailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContailLayout == null) {
        break missingId;
      }

      id = R.id.booster_layout;
      RelativeLayout boosterLayout = ViewBindings.findChildViewById(rootView, id);
      if (boosterLayout == null) {
        break missingId;
      }

      id = R.id.button_connet_annimation;
      // The view found here must be a LottieAnimationView or a subclass of it; a plain ImageView
      // with this id fails the assignment.
      LottieAnimationView buttonConnetAnnimation = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnetAnnimation == null) {
        break missingId;
      }

      id = R.id.button_conneted_annimation;
      ImageView buttonConnetedAnnimation = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnetedAnnimation == null) {
        break missingId;
      }

      id = R.id.button_conneting_annimation;
      LottieAnimationView buttonConnetingAnnimation = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnetingAnnimation == null) {
        break missingId;
      }

      id = R.id.connet_layout;
      RelativeLayout connetLayout = ViewBindings.findChildViewById(rootView, id);
      if (connetLayout == null) {
        break missingId;
      }

      id = R.id.conneting_annimation;
      ImageView connetingAnnimation = ViewBindings.findChildViewById(rootView, id);
      if (connetingAnnimation == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.iv_connet_success;
      ImageView ivConnetSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivConnetSuccess == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      // The error message uses whatever name getResourceName returns for this camel-case id, so it
      // reads leftLayout rather than a snake_case form.
      id = R.id.leftLayout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.netwrok_layout;
      RelativeLayout netwrokLayout = ViewBindings.findChildViewById(rootView, id);
      if (netwrokLayout == null) {
        break missingId;
      }

      id = R.id.normal_annimation;
      LottieAnimationView normalAnnimation = ViewBindings.findChildViewById(rootView, id);
      if (normalAnnimation == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.security_layout;
      RelativeLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityLayout == null) {
        break missingId;
      }

      id = R.id.server_list;
      RelativeLayout serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tv_connet_0;
      TextView tvConnet0 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnet0 == null) {
        break missingId;
      }

      id = R.id.tv_connet_1;
      TextView tvConnet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnet1 == null) {
        break missingId;
      }

      id = R.id.tv_connet_2;
      TextView tvConnet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnet2 == null) {
        break missingId;
      }

      id = R.id.tv_connet_3;
      TextView tvConnet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnet3 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout. The argument order must
      // match the constructor, and several neighbouring parameters share a type.
      return new ActivityMainBinding((LinearLayout) rootView, adContailLayout, boosterLayout,
          buttonConnetAnnimation, buttonConnetedAnnimation, buttonConnetingAnnimation, connetLayout,
          connetingAnnimation, hostName, ivConnetSuccess, ivCountry, leftLayout, netwrokLayout,
          normalAnnimation, rightLayout, securityLayout, serverList, test, tvConnet0, tvConnet1,
          tvConnet2, tvConnet3);
    }
    // id holds the last value assigned before the break, which is the first missing view in lookup
    // order. getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
