/*
 * Binds the item_wallpaper layout: a ConstraintLayout root with a RoundRectView, a ProgressBar,
 * two ImageViews and two TextViews. inflate creates the tree and bind finds each child by ID,
 * failing with a NullPointerException that names the first missing one. The parent field is not
 * looked up: it is the root itself, so parent and getRoot() return the same object.
 * ItemWallpaperHorizontalBinding has the same fields but inflates a separate resource.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ItemWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectView cardType;

  /**
   * Always the same instance as rootView. bind sets it from the cast root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView wallpaperImage;

  @NonNull
  public final ImageView wallpaperPremium;

  @NonNull
  public final TextView wallpaperType;

  @NonNull
  public final TextView wallpaperView;

  private ItemWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectView cardType, @NonNull ConstraintLayout parent,
      @NonNull ProgressBar progressBar, @NonNull ImageView wallpaperImage,
      @NonNull ImageView wallpaperPremium, @NonNull TextView wallpaperType,
      @NonNull TextView wallpaperView) {
    this.rootView = rootView;
    this.cardType = cardType;
    this.parent = parent;
    this.progressBar = progressBar;
    this.wallpaperImage = wallpaperImage;
    this.wallpaperPremium = wallpaperPremium;
    this.wallpaperType = wallpaperType;
    this.wallpaperView = wallpaperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from parent without
    // adding it. With attachToParent true the view is added next, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cardType;
      RoundRectView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException before progressBar and the later views are checked, even if one
      // of them is missing.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // For example, if cardType and progressBar are found but wallpaperImage is missing, id holds
      // R.id.wallpaperImage when control leaves the block, and the message names it.
      id = R.id.wallpaperImage;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      id = R.id.wallpaperPremium;
      ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPremium == null) {
        break missingId;
      }

      id = R.id.wallpaperType;
      TextView wallpaperType = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperType == null) {
        break missingId;
      }

      id = R.id.wallpaperView;
      TextView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      return new ItemWallpaperBinding((ConstraintLayout) rootView, cardType, parent, progressBar,
          wallpaperImage, wallpaperPremium, wallpaperType, wallpaperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
