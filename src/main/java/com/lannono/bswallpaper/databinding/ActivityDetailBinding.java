/*
 * Binds the activity_detail layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which finds seven child views by id. bind then passes them to the
 * private constructor, so callers reach each view as a final field. bind is the only caller of
 * that constructor, and it either returns a binding with every field set or throws, naming the
 * first view it could not find.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lannono.bswallpaper.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout buttonBack;

  @NonNull
  public final FrameLayout buttonCoins;

  @NonNull
  public final FrameLayout buttonReport;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView usersCoin;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout buttonBack,
      @NonNull FrameLayout buttonCoins, @NonNull FrameLayout buttonReport, @NonNull View overlay,
      @NonNull TextView usersCoin, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonBack = buttonBack;
    this.buttonCoins = buttonCoins;
    this.buttonReport = buttonReport;
    this.overlay = overlay;
    this.usersCoin = usersCoin;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // A true attachToParent requires a non-null parent; the root is added only after inflation,
    // and bind then runs on that same root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCoins;
      FrameLayout buttonCoins = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoins == null) {
        break missingId;
      }

      id = R.id.buttonReport;
      FrameLayout buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.usersCoin;
      TextView usersCoin = ViewBindings.findChildViewById(rootView, id);
      if (usersCoin == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order. Three of the views are
      // FrameLayouts, so swapping two of them would still compile but wire the wrong view.
      return new ActivityDetailBinding((ConstraintLayout) rootView, backgroundImage, buttonBack,
          buttonCoins, buttonReport, overlay, usersCoin, viewPager);
    }
    // Turns the kept id into its full resource name, so a missing viewPager gives a message like
    // "Missing required view with ID: com.lannono.bswallpaper:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
