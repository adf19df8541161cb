/*
 * Binds R.layout.activity_network_test_layout to eighteen required views and the LinearLayout
 * root. inflate builds the view tree and forwards it to bind. bind looks up each id under the root
 * in field order and passes the header view to HeadLayoutBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find. Only a fully resolved tree reaches the
 * private constructor, so each view field is set exactly once and holds a non-null view.
 */
package com.network.mrcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.network.mrcat.R;

public final class ActivityNetworkTestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContailLayout;

  /**
   * goodIv and poorIv are typed TextView, and bind assigns them as TextView; if the layout gives
   * those ids another view class, bind throws ClassCastException.
   */
  @NonNull
  public final TextView goodIv;

  /**
   * Holds the result of HeadLayoutBinding.bind for the header view, so the header's own children
   * are reached through it rather than through this class.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final ImageView icGame;

  @NonNull
  public final ImageView icVideo;

  /**
   * lineLayout and lineLayout2 are separate required LinearLayouts, with ids line_layout and
   * line_layout2.
   */
  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final LinearLayout lineLayout2;

  @NonNull
  public final TextView poorIv;

  @NonNull
  public final ImageView shui;

  @NonNull
  public final TextView tv1080dp;

  @NonNull
  public final TextView tv4k;

  /**
   * Looked up by R.id.tv_GameSpeed, a mixed-case id unlike its neighbours; renaming it in the
   * layout to match them would break this lookup.
   */
  @NonNull
  public final TextView tvGameSpeed;

  @NonNull
  public final TextView tvGameText;

  @NonNull
  public final TextView tvNetSpeed;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final TextView tvVerygood;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVideoText;

  /**
   * Private and called only from bind, after every view has been null-checked.
   */
  private ActivityNetworkTestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContailLayout, @NonNull TextView goodIv,
      @NonNull HeadLayoutBinding header, @NonNull ImageView icGame, @NonNull ImageView icVideo,
      @NonNull LinearLayout lineLayout, @NonNull LinearLayout lineLayout2,
      @NonNull TextView poorIv, @NonNull ImageView shui, @NonNull TextView tv1080dp,
      @NonNull TextView tv4k, @NonNull TextView tvGameSpeed, @NonNull TextView tvGameText,
      @NonNull TextView tvNetSpeed, @NonNull TextView tvSd, @NonNull TextView tvVerygood,
      @NonNull TextView tvVideo, @NonNull TextView tvVideoText) {
    this.rootView = rootView;
    this.adContailLayout = adContailLayout;
    this.goodIv = goodIv;
    this.header = header;
    this.icGame = icGame;
    this.icVideo = icVideo;
    this.lineLayout = lineLayout;
    this.lineLayout2 = lineLayout2;
    this.poorIv = poorIv;
    this.shui = shui;
    this.tv1080dp = tv1080dp;
    this.tv4k = tv4k;
    this.tvGameSpeed = tvGameSpeed;
    this.tvGameText = tvGameText;
    this.tvNetSpeed = tvNetSpeed;
    this.tvSd = tvSd;
    this.tvVerygood = tvVerygood;
    this.tvVideo = tvVideo;
    this.tvVideoText = tvVideoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: when attachToParent is true, parent must be non-null, since addView is then
    // called on it; parent only provides layout params to the inflater.
    View root = inflater.inflate(R.layout.activity_network_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkTestLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_contail_layout;
      FrameLayout adContailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContailLayout == null) {
        break missingId;
      }

      id = R.id.good_iv;
      TextView goodIv = ViewBindings.findChildViewById(rootView, id);
      if (goodIv == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeadLayoutBinding.bind runs as soon as header is found, before ic_game and the later ids
      // are checked, so it executes even if a later lookup fails.
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.ic_game;
      ImageView icGame = ViewBindings.findChildViewById(rootView, id);
      if (icGame == null) {
        break missingId;
      }

      id = R.id.ic_video;
      ImageView icVideo = ViewBindings.findChildViewById(rootView, id);
      if (icVideo == null) {
        break missingId;
      }

      id = R.id.line_layout;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.line_layout2;
      LinearLayout lineLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout2 == null) {
        break missingId;
      }

      id = R.id.poor_iv;
      TextView poorIv = ViewBindings.findChildViewById(rootView, id);
      if (poorIv == null) {
        break missingId;
      }

      id = R.id.shui;
      ImageView shui = ViewBindings.findChildViewById(rootView, id);
      if (shui == null) {
        break missingId;
      }

      // Lookups continue in field order; for example, with tv_4k and tv_sd both absent, tv_4k is
      // checked first and is the id reported.
      id = R.id.tv_1080dp;
      TextView tv1080dp = ViewBindings.findChildViewById(rootView, id);
      if (tv1080dp == null) {
        break missingId;
      }

      id = R.id.tv_4k;
      TextView tv4k = ViewBindings.findChildViewById(rootView, id);
      if (tv4k == null) {
        break missingId;
      }

      id = R.id.tv_GameSpeed;
      TextView tvGameSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvGameSpeed == null) {
        break missingId;
      }

      id = R.id.tv_game_text;
      TextView tvGameText = ViewBindings.findChildViewById(rootView, id);
      if (tvGameText == null) {
        break missingId;
      }

      id = R.id.tv_net_speed;
      TextView tvNetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetSpeed == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = ViewBindings.findChildViewById(rootView, id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.tv_verygood;
      TextView tvVerygood = ViewBindings.findChildViewById(rootView, id);
      if (tvVerygood == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_text;
      TextView tvVideoText = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many adjacent parameters are
      // TextView, so a swap would still compile but would put the wrong view in a field.
      return new ActivityNetworkTestLayoutBinding((LinearLayout) rootView, adContailLayout, goodIv,
          binding_header, icGame, icVideo, lineLayout, lineLayout2, poorIv, shui, tv1080dp, tv4k,
          tvGameSpeed, tvGameText, tvNetSpeed, tvSd, tvVerygood, tvVideo, tvVideoText);
    }
    // The reported name comes from the id left by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
