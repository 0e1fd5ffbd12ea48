/*
 * Inflates the activity_lucky_spin layout and collects its five named child views into final
 * fields. Both inflate overloads end in bind, which looks each child up by ID in a fixed order and
 * throws if one is absent, so a built binding always has every field set. getRoot returns the top
 * LinearLayout.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

/**
 * Holds the views of the activity_lucky_spin layout: the wheel, the spin button, the ad marker
 * and the coin balance.
 */
public final class ActivityLuckySpinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adsShow;

  @NonNull
  public final TextView back;

  @NonNull
  public final Button btnSpin;

  @NonNull
  public final ImageView imRoulette;

  @NonNull
  public final TextView usersCoin;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityLuckySpinBinding(@NonNull LinearLayout rootView, @NonNull TextView adsShow,
      @NonNull TextView back, @NonNull Button btnSpin, @NonNull ImageView imRoulette,
      @NonNull TextView usersCoin) {
    this.rootView = rootView;
    this.adsShow = adsShow;
    this.back = back;
    this.btnSpin = btnSpin;
    this.imRoulette = imRoulette;
    this.usersCoin = usersCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done by hand below; passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_lucky_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckySpinBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block, leaving id on the view that was missing.
    missingId: {
      id = R.id.adsShow;
      TextView adsShow = ViewBindings.findChildViewById(rootView, id);
      if (adsShow == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSpin;
      Button btnSpin = ViewBindings.findChildViewById(rootView, id);
      if (btnSpin == null) {
        break missingId;
      }

      id = R.id.imRoulette;
      ImageView imRoulette = ViewBindings.findChildViewById(rootView, id);
      if (imRoulette == null) {
        break missingId;
      }

      id = R.id.usersCoin;
      TextView usersCoin = ViewBindings.findChildViewById(rootView, id);
      if (usersCoin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new ActivityLuckySpinBinding((LinearLayout) rootView, adsShow, back, btnSpin,
          imRoulette, usersCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing usersCoin the message ends in the resource name, such as
    // com.lannono.bswallpaper:id/usersCoin.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
