/*
 * Wraps an inflated dialog_set_wallpaper tree and looks up its five named children, so callers get
 * them as non-null fields. Both inflate overloads end in bind, which searches for the children in
 * a fixed order. If any one is absent, no binding is made and the missing ID is reported. The root
 * must be a LinearLayout.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lannono.bswallpaper.R;

/**
 * Holds the views of the dialog_set_wallpaper layout: the home, lock and both-screens buttons,
 * the close button and the native ad.
 */
public final class DialogSetWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button buttonBothScren;

  @NonNull
  public final Button buttonHomeScreen;

  @NonNull
  public final Button buttonLockScreen;

  @NonNull
  public final TemplateView nativeAdsTemplate;

  /**
   * Private, so instances come only from bind, after every field has been checked for null.
   */
  private DialogSetWallpaperBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull Button buttonBothScren, @NonNull Button buttonHomeScreen,
      @NonNull Button buttonLockScreen, @NonNull TemplateView nativeAdsTemplate) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonBothScren = buttonBothScren;
    this.buttonHomeScreen = buttonHomeScreen;
    this.buttonLockScreen = buttonLockScreen;
    this.nativeAdsTemplate = nativeAdsTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout's root, which bind expects; parent only lends
    // layout params, and when attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_set_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWallpaperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order, so when several views are missing only the first is named: with
    // backButton present and buttonBothScren absent, id holds R.id.buttonBothScren at the break
    // and the later IDs are never tried.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonBothScren;
      Button buttonBothScren = ViewBindings.findChildViewById(rootView, id);
      if (buttonBothScren == null) {
        break missingId;
      }

      id = R.id.buttonHomeScreen;
      Button buttonHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomeScreen == null) {
        break missingId;
      }

      id = R.id.buttonLockScreen;
      Button buttonLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonLockScreen == null) {
        break missingId;
      }

      id = R.id.nativeAdsTemplate;
      // The result is cast to TemplateView at this assignment, so a view with this ID but of
      // another class throws ClassCastException instead of being reported as missing.
      TemplateView nativeAdsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsTemplate == null) {
        break missingId;
      }

      return new DialogSetWallpaperBinding((LinearLayout) rootView, backButton, buttonBothScren,
          buttonHomeScreen, buttonLockScreen, nativeAdsTemplate);
    }
    // id still holds the ID whose lookup failed, turned into its "package:id/name" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
